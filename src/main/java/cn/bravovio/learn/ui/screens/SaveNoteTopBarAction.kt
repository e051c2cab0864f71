/*
 * Renders the top bar's check button, which saves the current note directly from the editor
 * without the dialog's extra fields. When noteId is set it updates that note, and otherwise it
 * creates a new one. Both paths send the title from titleInput and the chosen difficulty, together
 * with an empty tag list and an empty description. The title is stored on the view model before
 * either save call is made.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.bravovio.learn.viewmodel.ClozeWebViewModel

class SaveNoteTopBarAction(
    private val titleInput: androidx.compose.runtime.MutableState<String>,
    private val viewModel: ClozeWebViewModel,
    private val noteId: Int?,
    private val context: android.content.Context,
    private val difficultyLevel: androidx.compose.runtime.MutableState<Int>,
    private val isSaving: androidx.compose.runtime.State<Boolean>,
    private val isLoadingNote: androidx.compose.runtime.State<Boolean>,
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        IconButton(
            { saveNoteFromTopBar(titleInput, viewModel, noteId, context, difficultyLevel) },
            enabled = !titleInput.value.isBlank() && !isSaving.value && !isLoadingNote.value,
            content = {
                if (isSaving.value) {
                    // While a save is running, a 16dp spinner takes the place of the check icon in
                    // the same slot.
                    CircularProgressIndicator(modifier = Modifier.size(16.dp), color = MaterialTheme.colorScheme.primary)
                } else {
                    // The accessibility label reads as "update" for an existing note and as "save"
                    // for a new one.
                    Icon(Icons.Default.Check, contentDescription = if (noteId != null) "更新笔记" else "保存笔记")
                }
            }
        )
    }

    companion object {
        @JvmStatic
        private fun saveNoteFromTopBar(
            titleInput: androidx.compose.runtime.MutableState<String>,
            viewModel: ClozeWebViewModel,
            noteId: Int?,
            context: android.content.Context,
            difficultyLevel: androidx.compose.runtime.MutableState<Int>,
        ) {
            // 顶部栏保存逻辑 - 直接保存
            if (titleInput.value.isNotBlank()) {
                viewModel.setNoteTitle(titleInput.value)

                if (noteId != null) {
                    // 更新现有笔记
                    viewModel.updateNote(context, noteId, titleInput.value, emptyList(), "", difficultyLevel.value)
                } else {
                    // 创建新笔记
                    viewModel.saveNote(context, titleInput.value, emptyList(), "", difficultyLevel.value)
                }
            }
        }
    }
}
