/*
 * Shows the profile editing screen and hands it the NavHostController directly, so the screen does
 * its own navigation instead of using callbacks defined here.
 */
package cn.bravovio.learn

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import cn.bravovio.learn.ui.screens.EditUserProfileScreen

/**
 * 编辑用户资料页面路由：用于导航到编辑用户资料页面
 */
class EditUserProfileRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        EditUserProfileScreen(navController = navController)
    }
}
