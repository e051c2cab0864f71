/*
 * Shows an error-coloured text button that confirms deleting a note. A click first clears the
 * shared showDeleteDialog flag. It then asks the view model to delete the note with the given id.
 * onNavigateBack runs only from the completion callback handed to deleteNote.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import cn.bravovio.learn.viewmodel.NoteEditViewModel

class NoteEditDeleteButton(
    private val viewModel: NoteEditViewModel,
    private val noteId: Int,
    private val showDeleteDialog: MutableState<Boolean>,
    private val onNavigateBack: () -> Unit
) {
    @Composable
    operator fun invoke() {
        TextButton(
            onClick = { deleteNoteAction(viewModel, noteId, showDeleteDialog, onNavigateBack) },
            colors = ButtonDefaults.textButtonColors(
                contentColor = MaterialTheme.colorScheme.error
            )
        ) {
            ComposableSingletonsNoteEditScreenKt20.content(this)
        }
    }

    private companion object {
        fun deleteNoteAction(
            viewModel: NoteEditViewModel,
            noteId: Int,
            showDeleteDialog: MutableState<Boolean>,
            onNavigateBack: () -> Unit
        ) {
            // The flag is cleared before the delete call, so the dialog closes at once without
            // waiting on deleteNote.
            showDeleteDialog.value = false
            // Leaving the screen waits for deleteNote to invoke this callback rather than
            // happening on the click itself.
            viewModel.deleteNote(noteId) {
                navigateBackAction(onNavigateBack)
            }
        }
        fun navigateBackAction(onNavigateBack: () -> Unit) {
            onNavigateBack()
        }
    }
}
