/*
 * Shows a note's name with a tap-to-edit mode. Tapping the display row sets a local flag that
 * swaps it for a text field, which edits a local draft of the name. Saving sends the trimmed draft
 * to the view model, while cancelling resets the draft to the note's current name. The draft is
 * re-seeded from the view model's state whenever the loaded name changes, so the view model stays
 * the source of truth.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.bravovio.learn.viewmodel.NoteEditUiState
import cn.bravovio.learn.viewmodel.NoteEditViewModel

@Composable
fun ColumnScope.NoteNameSection(uiState: State<NoteEditUiState>, viewModel: NoteEditViewModel) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            "笔记名称",
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier.padding(bottom = 8.dp)
        )

        // Both values live only in this composition and start empty and off; the effect below
        // fills the draft once a name is loaded.
        var noteName by remember { mutableStateOf("") }
        var isEditing by remember { mutableStateOf(false) }

        // Sync the editable name whenever the loaded note's name changes
        LaunchedEffect(uiState.value.note?.name) {
            // Keyed on the name itself, so this reruns only when that value changes, for example
            // from null to the loaded name or after a save. A change that arrives during editing
            // overwrites the draft being typed.
            noteName = uiState.value.note?.name ?: ""
        }

        if (isEditing) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                OutlinedTextField(
                    value = noteName,
                    onValueChange = { noteName = it },
                    modifier = Modifier.weight(1f),
                    label = { Text("笔记名称") },
                    singleLine = true
                )

                TextButton(onClick = {
                    if (noteName.isNotBlank()) {
                        // A blank or whitespace-only draft does nothing and stays in edit mode.
                        // Otherwise "  Foo " is saved as "Foo". Editing ends at once, and the row
                        // then shows whatever name uiState currently holds.
                        viewModel.updateNoteName(noteName.trim())
                        isEditing = false
                    }
                }) {
                    Text("保存")
                }

                // Discard edits and restore the note's current name
                TextButton(onClick = {
                    noteName = uiState.value.note?.name ?: ""
                    isEditing = false
                }) {
                    Text("取消")
                }
            }
        } else {
            // The whole row is the tap target, so edit mode can be entered even while the name is
            // still null; in that case the field starts empty.
            Row(
                modifier = Modifier.fillMaxWidth().clickable { isEditing = true }
                    .padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = uiState.value.note?.name ?: "加载中...",
                    style = MaterialTheme.typography.bodyLarge,
                    color = if (uiState.value.note?.name != null) {
                        MaterialTheme.colorScheme.onSurface
                    } else {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    }
                )

                // The icon has no click handler of its own; taps on it reach the row's clickable.
                Icon(
                    imageVector = Icons.Default.Edit,
                    contentDescription = "编辑笔记名称",
                    tint = MaterialTheme.colorScheme.primary
                )
            }
        }
    }
}
