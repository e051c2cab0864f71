/*
 * Opens the cloze editor with no note id, the same screen the edit route opens with an id, and
 * maps its back callback to popping one entry.
 */
package cn.bravovio.learn

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import cn.bravovio.learn.ui.screens.ClozeEditorScreen

/**
 * 填空记编辑器路由：用于导航到填空记编辑器页面
 */
class ClozeEditorRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Only onNavigateBack is given here, so the screen's second back callback keeps its
        // default value.
        ClozeEditorScreen(
            noteId = null,
            navController = navController,
            onNavigateBack = { navigateBack(navController) }
        )
    }

    private fun navigateBack(navController: NavHostController) {
        navController.popBackStack()
    }
}
