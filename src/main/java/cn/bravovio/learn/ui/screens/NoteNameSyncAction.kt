/*
 * Copies the note name from the edit screen's UI state into an editable text state when invoked as
 * a suspend function. It only writes when a note with a name is present.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import cn.bravovio.learn.viewmodel.NoteEditUiState
import kotlinx.coroutines.CoroutineScope

/**
 * 笔记名称同步
 */
class NoteNameSyncAction(
    private val uiState: State<NoteEditUiState>,
    private val noteName: MutableState<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If the note or its name is null, noteName keeps whatever value it already had.
        uiState.value.note?.name?.let { name ->
            noteName.value = name
        }
    }
}
