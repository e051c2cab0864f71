/*
 * Shows the current note's name as a medium-sized title.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import cn.bravovio.learn.viewmodel.NoteListUiStateV2

private class NotePlayListTitle(
    private val uiState: State<NoteListUiStateV2>
) {
    @Composable
    operator fun invoke() {
        // Reading uiState.value subscribes this composable to the state, so the title updates when
        // it changes; a null note falls back to a fixed heading.
        Text(
            uiState.value.note?.name ?: "播放列表",
            style = MaterialTheme.typography.titleMedium
        )
    }
}
