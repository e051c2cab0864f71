/*
 * Renders the save dialog's submit button, which turns the caller's form states into one onSave
 * call with the title, parsed tags, description and difficulty. The states are read at click time,
 * so the latest typed values are submitted.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

class SaveNoteDialogContent(
    private val onSave: (String, List<String>, String, Int) -> Unit,
    private val isSaving: Boolean,
    private val tagsText: androidx.compose.runtime.MutableState<String>,
    private val title: androidx.compose.runtime.MutableState<String>,
    private val description: androidx.compose.runtime.MutableState<String>,
    private val difficulty: androidx.compose.runtime.MutableState<Int>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TextButton(
            { submitNote(onSave, tagsText, title, description, difficulty) },
            enabled = !isSaving && title.value.isNotBlank(),
            content = `ComposableSingletons$ClozeEditorScreenKt`.INSTANCE.`getLambda_17$app_release`()
        )
    }

    companion object {
        @JvmStatic
        private fun submitNote(
            onSave: (String, List<String>, String, Int) -> Unit,
            tagsText: androidx.compose.runtime.MutableState<String>,
            title: androidx.compose.runtime.MutableState<String>,
            description: androidx.compose.runtime.MutableState<String>,
            difficulty: androidx.compose.runtime.MutableState<Int>,
        ) {
            onSave(
                title.value,
                tagsText.value.split(",").map { it.trim() }.filter { it.isNotEmpty() },
                description.value,
                difficulty.value
            )
        }
    }
}
