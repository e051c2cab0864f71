/*
 * Renders an error message beside a clear button. Pressing the button copies the shared UI state
 * with error set to null, which keeps every other field unchanged.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun ColumnScope.NotePlaylistErrorContent(
    error: String,
    localState: MutableState<NotePlayListUiState>
) {
    Row(
        modifier = Modifier.padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text whatever width the button leaves, so a long message wraps
        // instead of pushing the button out of the row.
        Text(
            text = error,
            color = MaterialTheme.colorScheme.onErrorContainer,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.weight(1f)
        )
        // Because the lambda is keyed on localState, it is rebuilt only when a different state
        // holder is passed.
        TextButton(onClick = remember(localState) { { clearError(localState) } }) {
            ClearErrorLabel()
        }
    }
}

private fun clearError(localState: MutableState<NotePlayListUiState>) {
    localState.value = localState.value.copy(error = null)
}
