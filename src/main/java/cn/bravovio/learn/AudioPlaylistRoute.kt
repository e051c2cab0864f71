/*
 * Shows the audio playlist for a section, filled with the sections the player left in its saved
 * state. Picking a voice opens the player for that section and removes this playlist entry from
 * the back stack.
 */
package cn.bravovio.learn

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import cn.bravovio.learn.model.Section
import cn.bravovio.learn.ui.screens.AudioPlaylistScreen

class AudioPlaylistRoute(private val navController: NavHostController) {
    private fun navigateBack() {
        navController.popBackStack()
    }

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val sectionId = entry.arguments?.getInt("sectionId") ?: 0
        val tempSections = remember {
            // The player hands its sections over in its saved state.
            mutableStateListOf<Section>().apply {
                // If there is no previous entry or no "sections" key, the list stays empty;
                // remember keeps this list across recompositions, so the saved state is read when
                // it is first created.
                navController.previousBackStackEntry?.savedStateHandle?.get<List<Section>>("sections")?.let { addAll(it) }
            }
        }
        AudioPlaylistScreen(
            sectionId = sectionId,
            sections = tempSections,
            onBack = { navigateBack() },
            onNavigateToPlayer = { secId, voiceIndex ->
                // Replace this playlist entry with the player
                navController.navigate("audio/player/$secId?voiceIndex=$voiceIndex") {
                    // Example: with player(5) then playlist(5) on the stack, choosing voice 2
                    // navigates to audio/player/5?voiceIndex=2 and pops only playlist(5), leaving
                    // the earlier player(5) below the new one.
                    popUpTo("audio/playlist/$sectionId") {
                        inclusive = true
                    }
                }
            }
        )
    }
}
