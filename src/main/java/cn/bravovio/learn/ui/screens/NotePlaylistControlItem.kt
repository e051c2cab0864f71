/*
 * Lets a lazy list item render PlaylistControlSection by calling this object, which holds the
 * note's sections, audio view model and page range; each note-switch callback forwards the chosen
 * section id with the fixed noteId to onNavigateToPlay.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import cn.bravovio.learn.model.Section
import cn.bravovio.learn.viewmodel.GlobalAudioViewModel

private class NotePlaylistControlItem(
    private val noteId: Int,
    private val sections: List<Section>,
    private val onNavigateToPlay: (Int, Int) -> Unit,
    private val globalAudioViewModel: GlobalAudioViewModel,
    private val pageRange: String
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        PlaylistControlSection(
            noteId = noteId,
            sections = sections,
            onSelectPreviousNote = { sectionId -> onNavigateToPlay(sectionId, noteId) },
            onSelectNextNote = { sectionId -> onNavigateToPlay(sectionId, noteId) },
            globalAudioViewModel = globalAudioViewModel,
            pageRange = pageRange
        )
    }
}
