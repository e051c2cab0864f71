/*
 * Shows the pagination status text from the UI state as a small centred line across the full width
 * of the list.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cn.bravovio.learn.viewmodel.NoteListUiStateV2

/**
 * 分页状态显示项
 */
@Composable
fun LazyItemScope.PaginationStatusItem(
    uiState: State<NoteListUiStateV2>
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        // Reading uiState.value inside the composable makes this item recompose when the state
        // changes, so the text follows the latest paginationStatus.
        Text(
            text = uiState.value.paginationStatus,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
