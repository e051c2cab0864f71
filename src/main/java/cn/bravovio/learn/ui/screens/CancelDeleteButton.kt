/*
 * Renders the cancel text button of the delete-section dialog. A click hides the dialog and clears
 * the pending section without deleting anything, using state that the caller owns.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import cn.bravovio.learn.model.Section

@Composable
private fun CancelDeleteButton(
    showDeleteSectionDialog: MutableState<Boolean>,
    sectionToDelete: MutableState<Section?>,
) {
    fun resetDeleteSectionState() {
        showDeleteSectionDialog.value = false
        sectionToDelete.value = null
    }
    TextButton(
        onClick = {
            resetDeleteSectionState()
        }
    ) {
        Text("取消")
    }
}
