/*
 * Handles a delete click by id, storing the matching section from the current UI state and raising
 * the dialog flag.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import cn.bravovio.learn.model.Section
import cn.bravovio.learn.viewmodel.NoteEditUiState

internal class SectionDeleteRequest(
    private val uiState: State<NoteEditUiState>,
    private val sectionToDelete: MutableState<Section?>,
    private val showDeleteSectionDialog: MutableState<Boolean>
) : (Int) -> Unit {
    override fun invoke(id: Int) {
        // An unmatched id stores null, yet the dialog is still shown.
        sectionToDelete.value = uiState.value.sections.find { it.id == id }
        showDeleteSectionDialog.value = true
    }
}
