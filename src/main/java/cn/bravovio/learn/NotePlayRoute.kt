/*
 * Shows the play list for the note id taken from the back-stack entry and passes the shared audio
 * view model through to it. Selecting an item navigates to the play destination, and going back
 * simply pops.
 */
package cn.bravovio.learn

import android.util.Log
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import cn.bravovio.learn.ui.screens.NotePlayListScreenV2
import cn.bravovio.learn.viewmodel.GlobalAudioViewModel

/**
 * 笔记播放列表路由
 */
class NotePlayRoute(
    private val globalAudioViewModel: GlobalAudioViewModel,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // When the entry has no arguments the note id falls back to 0, and unlike the edit route
        // no check is made here.
        val noteId = backStackEntry.arguments?.getInt("noteId") ?: 0
        NotePlayListScreenV2(
            noteId = noteId,
            onNavigateBack = { popBackStack(navController) },
            onNavigateToPlay = { noteId, sectionId ->
                navigateToSectionPlay(navController, sectionId ?: 0, noteId)
            },
            globalAudioViewModel = globalAudioViewModel
        )
    }

    companion object {
        private fun popBackStack(navController: NavHostController) {
            navController.popBackStack()
        }
        
        /**
         * A null section id from the list has already become 0, so note 7 with no section opens
         * "play/0/7"; single-top avoids a duplicate play entry on top.
         */
        private fun navigateToSectionPlay(navController: NavHostController, sectionId: Int, noteId: Int) {
            Log.i("MainActivity", "接收到导航请求 - sectionId: $sectionId, noteId: $noteId")
            navController.navigate("play/$sectionId/$noteId") {
                launchSingleTop = true
            }
        }
    }
}
