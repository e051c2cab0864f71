/*
 * Renders the body of the save-note dialog from state holders the caller creates and passes in, so
 * every edit made here lands in state the caller can read when it saves. invoke lays out three
 * text fields and a difficulty slider, all disabled while isSaving is true, followed by at most
 * one status row chosen from isSaving and saveResult. The private companion helpers are the only
 * code that reads or writes the holders, and the difficulty writer converts the slider's Float
 * into the stored Int. isSaving and saveResult are immutable constructor values, so a status
 * change only shows once invoke runs on an instance built with the new values.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.bravovio.learn.viewmodel.ClozeWebViewModel

/**
 * Body of the save-note dialog: title, tags, description and difficulty inputs,
 * followed by a row showing the current save status.
 */
class SaveNoteDialogContent(
    private val isSaving: Boolean,
    private val saveResult: ClozeWebViewModel.SaveResult?,
    private val title: MutableState<String>,
    private val tagsText: MutableState<String>,
    private val description: MutableState<String>,
    private val difficulty: MutableState<Int>
) {
    /**
     * The operator lets callers draw the content by calling the instance like a function. Reading
     * each holder's value during composition subscribes this content, so a write from any field or
     * the slider triggers recomposition with the new text or level.
     */
    @Composable
    operator fun invoke() {
        // The outer column scrolls so that the inputs and the status row stay reachable when
        // together they are taller than the space the dialog gives them.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            OutlinedTextField(
                value = SaveNoteDialogContent.readTitle(title),
                onValueChange = { SaveNoteDialogContent.writeTitle(title, it) },
                modifier = Modifier.fillMaxWidth(),
                enabled = !isSaving,
                label = { Text("标题") },
                singleLine = true
            )

            // Tags stay one raw string here: the placeholder asks for comma-separated entries, but
            // nothing in this class splits or checks them.
            OutlinedTextField(
                value = SaveNoteDialogContent.readTagsText(tagsText),
                onValueChange = { SaveNoteDialogContent.writeTagsText(tagsText, it) },
                modifier = Modifier.fillMaxWidth(),
                enabled = !isSaving,
                label = { Text("标签") },
                placeholder = { Text("多个标签用逗号分隔") },
                singleLine = true
            )

            // maxLines caps how many lines the field shows at once, not how much text it accepts.
            OutlinedTextField(
                value = SaveNoteDialogContent.readDescription(description),
                onValueChange = { SaveNoteDialogContent.writeDescription(description, it) },
                modifier = Modifier.fillMaxWidth(),
                enabled = !isSaving,
                label = { Text("描述") },
                singleLine = false,
                maxLines = 3
            )

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The label reads the same stored Int as the slider, so it always shows the
                // already truncated level.
                Text(
                    text = "难度级别: " + SaveNoteDialogContent.readDifficulty(difficulty),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )

                // With a range of 1 to 5 and steps = 3 there are three stops between the ends,
                // giving five positions: 1, 2, 3, 4 and 5. Dragging to the middle yields 3.0f,
                // which writeDifficulty stores as 3.
                Slider(
                    value = SaveNoteDialogContent.readDifficulty(difficulty).toFloat(),
                    onValueChange = { SaveNoteDialogContent.writeDifficulty(difficulty, it) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isSaving,
                    valueRange = 1.0f..5.0f,
                    steps = 3
                )
            }

            // isSaving is checked first, so a result left over from an earlier attempt is hidden
            // while a new save runs. When the dialog is not saving and saveResult is null or
            // neither Success nor Error, no status row is drawn.
            if (isSaving) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CircularProgressIndicator(modifier = Modifier.size(16.dp))
                    Spacer(
                        modifier = Modifier.width(8.dp)
                    )
                    Text(
                        text = "保存中..."
                    )
                }
            } else if (saveResult is ClozeWebViewModel.SaveResult.Success) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // contentDescription is null because the text next to the icon already states
                    // the outcome.
                    Icon(
                        imageVector = Icons.Default.Check,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )
                    Spacer(
                        modifier = Modifier.width(8.dp)
                    )
                    Text(
                        text = "保存成功！",
                        color = MaterialTheme.colorScheme.primary
                    )
                }
            } else if (saveResult is ClozeWebViewModel.SaveResult.Error) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Default.Warning,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = MaterialTheme.colorScheme.error
                    )
                    Spacer(
                        modifier = Modifier.width(8.dp)
                    )
                    // The is check on the branch smart-casts saveResult to Error, which is what
                    // allows message to be read here. The message follows a fixed "save failed"
                    // prefix.
                    Text(
                        text = "保存失败: " + saveResult.message,
                        color = MaterialTheme.colorScheme.error
                    )
                }
            }
        }
    }

    /**
     * These helpers are private and only called from invoke, so all reads and writes of the four
     * holders go through this one place.
     */
    companion object {
        private fun readTitle(title: MutableState<String>): String {
            return title.value
        }

        private fun writeTitle(title: MutableState<String>, it: String) {
            title.value = it
        }

        private fun readTagsText(tagsText: MutableState<String>): String {
            return tagsText.value
        }

        private fun writeTagsText(tagsText: MutableState<String>, it: String) {
            tagsText.value = it
        }

        private fun readDescription(description: MutableState<String>): String {
            return description.value
        }

        private fun writeDescription(description: MutableState<String>, it: String) {
            description.value = it
        }

        private fun readDifficulty(difficulty: MutableState<Int>): Int {
            return difficulty.value
        }

        /**
         * toInt truncates toward zero rather than rounding. Snapped slider values are whole
         * numbers, so 4.0f is stored as 4, but a value such as 3.9f would be stored as 3.
         */
        private fun writeDifficulty(difficulty: MutableState<Int>, it: Float) {
            difficulty.value = it.toInt()
        }
    }
}
