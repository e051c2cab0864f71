/*
 * Binds the note play destination to its screen, reading sectionId, noteId and fromSectionEdit
 * from the entry's arguments. The GlobalAudioViewModel comes from the route's constructor rather
 * than being scoped to this entry, so the screen uses whatever instance the creator of the route
 * passed in.
 */
package cn.bravovio.learn

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import cn.bravovio.learn.ui.screens.NotePlayScreen
import cn.bravovio.learn.viewmodel.GlobalAudioViewModel

class NotePlayScreenRoute(
    private val globalAudioViewModel: GlobalAudioViewModel,
    private val navController: NavHostController
) {
    private fun navigateBack() {
        navController.popBackStack()
    }

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val sectionId = entry.arguments?.getInt("sectionId") ?: 0
        val noteId = entry.arguments?.getInt("noteId") ?: 0
        // Without an arguments bundle both ids fall back to 0 and the flag to false.
        val fromSectionEdit = entry.arguments?.getBoolean("fromSectionEdit") ?: false
        // This runs in the composable body, so it logs on every recomposition of the destination,
        // not only when it opens.
        android.util.Log.i("MainActivity", "打开播放页面 - sectionId: $sectionId, noteId: $noteId, fromSectionEdit: $fromSectionEdit")
        NotePlayScreen(
            sectionId = sectionId,
            noteId = noteId,
            onNavigateBack = { navigateBack() },
            fromSectionEdit = fromSectionEdit,
            viewModel = globalAudioViewModel
        )
    }
}
