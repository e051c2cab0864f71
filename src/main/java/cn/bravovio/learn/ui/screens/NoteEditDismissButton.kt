/*
 * Shows the dialog's dismiss text button, which only sets the shared showDeleteDialog flag to
 * false. No view model call is made, so the note is left as it is.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class NoteEditDismissButton(
    private val showDeleteDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        TextButton(onClick = { dismissDialogAction(showDeleteDialog) }) {
            ComposableSingletonsNoteEditScreenKt2.content(this)
        }
    }

    private companion object {
        fun dismissDialogAction(showDeleteDialog: MutableState<Boolean>) {
            showDeleteDialog.value = false
        }
    }
}
