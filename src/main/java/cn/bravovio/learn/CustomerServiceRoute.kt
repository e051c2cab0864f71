/*
 * Shows the customer service screen and wires its only callback to popping the current entry,
 * which returns to the screen that opened it.
 */
package cn.bravovio.learn

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import cn.bravovio.learn.ui.screens.CustomerServiceScreen

/**
 * 客服路由：用于导航到客服中心
 */
class CustomerServiceRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        CustomerServiceScreen(
            onNavigateBack = { navigateBack(navController) }
        )
    }

    private fun navigateBack(navController: NavHostController) {
        navController.popBackStack()
    }
}
