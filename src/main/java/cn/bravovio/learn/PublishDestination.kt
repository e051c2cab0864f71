/*
 * Renders the publish screen as a navigation destination and turns its callbacks into navigation
 * calls: going back pops the back stack, and opening a draft navigates to the edit route carrying
 * the draft id.
 */
package cn.bravovio.learn

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import cn.bravovio.learn.ui.screens.PublishScreen

/**
 * 发布页目的地
 */
class PublishDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        PublishScreen(
            onNavigateBack = { navController.popBackStack() },
            onNavigateToContentEdit = { draftId ->
                navController.navigate("edit/$draftId")
            }
        )
    }
}
