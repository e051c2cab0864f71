/*
 * Shows the profile screen with the shared profile view model and the controller, and maps its
 * three navigation callbacks to plain pushes onto the back stack. None of these pushes clears
 * earlier entries, so pressing back on each target returns to the profile page.
 */
package cn.bravovio.learn

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import cn.bravovio.learn.ui.navigation.BottomNavItem
import cn.bravovio.learn.ui.screens.ProfileScreen
import cn.bravovio.learn.viewmodel.ProfileViewModel

/**
 * 个人页面路由：用于导航到个人中心页面
 */
class ProfileRoute(
    private val navController: NavHostController,
    private val sharedProfileViewModel: ProfileViewModel
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        ProfileScreen(
            onNavigateToLogin = { navigateToLogin(navController) },
            onNavigateToSettings = { navigateToSettings(navController) },
            onNavigateToAbout = { navigateToClozeNotes(navController) },
            navController = navController,
            sharedProfileViewModel = sharedProfileViewModel
        )
    }

    private fun navigateToLogin(navController: NavHostController) {
        // Login is pushed on top of the profile page rather than replacing the stack.
        navController.navigate("login")
    }

    private fun navigateToSettings(navController: NavHostController) {
        navController.navigate("settings")
    }

    private fun navigateToClozeNotes(navController: NavHostController) {
        // The about callback opens the cloze notes tab route, not a separate about page.
        navController.navigate(BottomNavItem.ClozeNotes.route)
    }
}
