/*
 * Shows an error message behind a fixed label, plus a confirm button that asks the view model to
 * clear the error. Both sit in a padded column inside the caller's column.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cn.bravovio.learn.viewmodel.NoteListViewModelV2

/**
 * 错误状态卡片内容
 */
@Composable
fun ColumnScope.NotePlayErrorCard(
    errorText: String,
    noteListViewModel: NoteListViewModelV2
) {
    // This inner Column applies its own 16dp padding and top-start placement, whatever the
    // enclosing ColumnScope does.
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "错误: $errorText",
            color = MaterialTheme.colorScheme.onErrorContainer,
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(modifier = Modifier.height(8.dp))
        // This only calls clearError. Whether the card leaves the screen depends on how the caller
        // reacts to the view model's resulting state.
        TextButton(onClick = { noteListViewModel.clearError() }) {
            Text("确定")
        }
    }
}
