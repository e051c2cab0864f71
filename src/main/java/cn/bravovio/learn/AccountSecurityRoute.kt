/*
 * Builds the account security screen for a navigation destination and maps its two callbacks to
 * controller calls: going back pops one entry, while going to login replaces the whole back stack.
 */
package cn.bravovio.learn

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import cn.bravovio.learn.ui.screens.AccountSecurityScreen

/**
 * 账号安全页面路由：用于导航到账号安全页面
 */
class AccountSecurityRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        AccountSecurityScreen(
            onNavigateBack = { navigateBack(navController) },
            onNavigateToLogin = { navigateToLogin(navController) }
        )
    }

    private fun navigateToLogin(navController: NavHostController) {
        // 清空整个返回栈后进入登录页
        navController.navigate("login") {
            // With inclusive set, no earlier entry survives, so pressing back on the login page
            // leaves the app instead of returning here.
            popUpTo(0) {
                inclusive = true
            }
        }
    }

    private fun navigateBack(navController: NavHostController) {
        navController.popBackStack()
    }
}
