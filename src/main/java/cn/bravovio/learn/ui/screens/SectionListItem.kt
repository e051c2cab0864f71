/*
 * Draws one section row of a lazy list by index, handing the row remembered adapters for edit,
 * play and delete clicks. Edit and play adapters carry the note id, and the delete adapter writes
 * into the caller's mutable state so the screen's delete dialog opens.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import cn.bravovio.learn.model.Section
import cn.bravovio.learn.viewmodel.NoteEditUiState

class SectionListItem(
    private val items: List<Section>,
    private val noteId: Int,
    private val onNavigateToSectionEdit: (Int, Int) -> Unit,
    private val onNavigateToSectionPlay: (Int, Int) -> Unit,
    private val uiState: State<NoteEditUiState>,
    private val sectionToDelete: MutableState<Section?>,
    private val showDeleteSectionDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must fall within items, or the lookup throws.
        val section = items[index]
        
        SectionItem(
            section = section,
            noteId = noteId,
            onEditClick = remember(onNavigateToSectionEdit, noteId) {
                SectionEditNavigation(onNavigateToSectionEdit, noteId)
            },
            onPlayClick = remember(onNavigateToSectionPlay, noteId) {
                SectionPlayNavigation(onNavigateToSectionPlay, noteId)
            },
            onDeleteClick = remember(uiState) {
                SectionDeleteRequest(uiState, sectionToDelete, showDeleteSectionDialog)
            }
        )
    }
}
