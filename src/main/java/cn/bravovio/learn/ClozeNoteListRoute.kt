/*
 * Hosts the cloze note list screen and maps its three callbacks to navigation: back pops the
 * stack, while the editor opens either through the bare cloze_editor route or, for an existing
 * item, through cloze_editor/{id}.
 */
package cn.bravovio.learn

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import cn.bravovio.learn.ui.screens.ClozeNoteListScreen

class ClozeNoteListRoute(private val navController: NavHostController) {
    private fun navigateBack() {
        navController.popBackStack()
    }

    private fun navigateToClozeEditor() {
        navController.navigate("cloze_editor")
    }

    /**
     * The id is put into the path as it is, so 7 gives cloze_editor/7.
     */
    private fun navigateToClozeEditorById(id: Int) {
        navController.navigate("cloze_editor/$id")
    }

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        ClozeNoteListScreen(
            onNavigateBack = { navigateBack() },
            onNavigateToEditor = { navigateToClozeEditor() },
            onNavigateToEditorById = { id -> navigateToClozeEditorById(id) }
        )
    }
}
