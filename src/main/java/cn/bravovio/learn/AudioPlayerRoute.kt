/*
 * Connects the audio player destination to its screen, reading sectionId and an optional
 * voiceIndex from the entry's arguments and routing the screen's callbacks into navigation.
 * Opening the playlist first stores the sections in this entry's saved state and then navigates,
 * so the playlist can read them from its previous entry.
 */
package cn.bravovio.learn

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import cn.bravovio.learn.model.Section
import cn.bravovio.learn.ui.screens.AudioPlayerScreen

class AudioPlayerRoute(
    private val navController: NavHostController
) {
    private fun navigateBack() {
        navController.popBackStack()
    }

    private fun navigateToNote(noteId: Int) {
        navController.navigate("playlist/$noteId")
    }

    private fun navigateToAudioPlaylist(sectionId: Int, sections: List<Section>) {
        // The sections go to the playlist through this entry's saved state.
        navController.currentBackStackEntry?.savedStateHandle?.set("sections", ArrayList(sections))
        // The sections must be set before navigate: afterwards the current entry would be the
        // playlist's, not the player's entry that the playlist reads as previousBackStackEntry.
        navController.navigate("audio/playlist/${sectionId}")
    }

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // These fallbacks of 0 apply only when the arguments bundle is null.
        val sectionId = entry.arguments?.getInt("sectionId") ?: 0
        val tempSections = remember { mutableStateListOf<Section>() }

        AudioPlayerScreen(
            sectionId = sectionId,
            initialNoteId = 0,
            initialVoiceIndex = entry.arguments?.getInt("voiceIndex") ?: 0,
            onBack = { navigateBack() },
            onNavigateToNote = { noteId -> navigateToNote(noteId) },
            onNavigateToAudioPlaylist = { secId, sections -> navigateToAudioPlaylist(secId, sections) }
        )
    }
}
