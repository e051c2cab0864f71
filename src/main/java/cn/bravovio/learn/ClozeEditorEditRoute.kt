/*
 * Opens the cloze editor for an existing note by reading its id from the back stack entry
 * arguments, then passes the controller and two back callbacks to the screen.
 */
package cn.bravovio.learn

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import cn.bravovio.learn.ui.screens.ClozeEditorScreen

/**
 * 填空记编辑页面路由：用于导航到填空记编辑页面
 */
class ClozeEditorEditRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // If the entry has no arguments bundle, noteId is null, which is the same value the
        // new-note route passes.
        val noteId = backStackEntry.arguments?.getInt("noteId")
        ClozeEditorScreen(
            noteId = noteId,
            navController = navController,
            onNavigateBack = { navigateBack(navController) },
            { navigateBackFromEditor(navController) }
        )
    }

    private fun navigateBack(navController: NavHostController) {
        navController.popBackStack()
    }

    private fun navigateBackFromEditor(navController: NavHostController) {
        navController.popBackStack()
    }
}
