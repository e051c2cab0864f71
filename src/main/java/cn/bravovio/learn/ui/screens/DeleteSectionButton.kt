/*
 * Renders the red delete button of the delete-section dialog. A click asks the view model to
 * delete the pending section for the given note, then hides the dialog and clears the pending
 * section.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import cn.bravovio.learn.model.Section
import cn.bravovio.learn.viewmodel.NoteEditViewModel

@Composable
private fun DeleteSectionButton(
    sectionToDelete: MutableState<Section?>,
    viewModel: NoteEditViewModel,
    noteId: Int,
    showDeleteSectionDialog: MutableState<Boolean>,
) {
    fun deleteSectionAndDismiss() {
        // When no section is pending, nothing is deleted, but the dialog still closes.
        sectionToDelete.value?.let { section ->
            viewModel.deleteSection(section.id, noteId)
        }
        showDeleteSectionDialog.value = false
        // Cleared last, so the section id has already been read for the delete call before it is
        // set to null.
        sectionToDelete.value = null
    }
    TextButton(
        onClick = {
            deleteSectionAndDismiss()
        },
        colors = ButtonDefaults.textButtonColors(
            contentColor = MaterialTheme.colorScheme.error
        )
    ) {
        Text("删除")
    }
}
