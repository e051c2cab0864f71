/*
 * Renders one section row of a lazy list by looking up the section at index and passing it to
 * SectionItem, together with the playing state and the whole page of sections. Clicking the row
 * and pressing play both call onNavigateToPlay with that section's id and noteId.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import cn.bravovio.learn.model.Section
import cn.bravovio.learn.viewmodel.GlobalAudioViewModel

private class NotePlaylistSectionItemContent(
    private val items: List<Section>,
    private val currentPlayingSectionId: Int?,
    private val isSameNote: Boolean,
    private val noteId: Int,
    private val onNavigateToPlay: (Int, Int) -> Unit,
    private val globalAudioViewModel: GlobalAudioViewModel,
    private val sections: List<Section>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val section = items[index]
        SectionItem(
            section = section,
            index = index + 1,
            currentPlayingSectionId = currentPlayingSectionId,
            isSameNoteAsPlaying = isSameNote,
            noteId = noteId,
            onSectionClick = { onNavigateToPlay(it.id, noteId) },
            onSectionPlay = { onNavigateToPlay(it.id, noteId) },
            globalAudioViewModel = globalAudioViewModel,
            pageSections = sections
        )
    }
}
