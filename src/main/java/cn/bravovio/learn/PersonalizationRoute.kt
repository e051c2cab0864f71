/*
 * Shows the personalization screen for its destination and pops the back stack when the screen
 * asks to go back; the animation scope and the entry's arguments are not used.
 */
package cn.bravovio.learn

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import cn.bravovio.learn.ui.screens.PersonalizationScreen

class PersonalizationRoute(private val navController: NavHostController) {
    private fun navigateBack() {
        navController.popBackStack()
    }

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        PersonalizationScreen(onBack = { navigateBack() })
    }
}
