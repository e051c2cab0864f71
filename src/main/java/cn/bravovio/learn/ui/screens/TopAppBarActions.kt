/*
 * Draws a top app bar icon button that only sets the shared showDeleteDialog state to true.
 * Whatever observes that state is responsible for the confirmation dialog and the delete itself.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import cn.bravovio.learn.viewmodel.NoteEditUiState

/**
 * 顶部应用栏删除操作
 */
class TopAppBarActions(
    private val showDeleteDialog: MutableState<Boolean>,
    private val uiState: State<NoteEditUiState>
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Enabled only while a note is present and isLoading is false, so the dialog cannot be
        // requested before a note loads or during loading.
        IconButton(
            onClick = { showDeleteDialog.value = true },
            enabled = uiState.value.note != null && !uiState.value.isLoading,
            content = { }
        )
    }
}
