/*
 * Adds the note playlist's top-bar actions: a report button that opens a dialog by setting shared
 * state to true, and a refresh button that launches RefreshFirstPage in the caller's coroutine
 * scope.
 */
package cn.bravovio.learn.ui.screens

import android.util.Log

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import cn.bravovio.learn.viewmodel.NoteListViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun RowScope.NotePlayListTopBarActions(
    showReportDialog: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    sharedNoteListViewModel: NoteListViewModel,
    noteId: Int,
    localState: MutableState<NotePlayListUiState>
) {
    // The remembered lambda is built once per composition, so it keeps the state holder passed on
    // the first composition.
    IconButton(onClick = remember { { openReportDialog(showReportDialog) } }) {
        ReportIcon()
    }
    IconButton(onClick = { refreshNotes(coroutineScope, sharedNoteListViewModel, noteId, localState) }) {
        RefreshIcon()
    }
}

private fun openReportDialog(showReportDialog: MutableState<Boolean>) {
    showReportDialog.value = true
}

private fun refreshNotes(
    coroutineScope: CoroutineScope,
    sharedNoteListViewModel: NoteListViewModel,
    noteId: Int,
    localState: MutableState<NotePlayListUiState>
) {
    Log.i("NotePlayListScreen", "用户点击刷新按钮")
    // Launching in the supplied scope lets the suspending refresh run after the click handler
    // returns; cancelling that scope cancels the refresh.
    coroutineScope.launch {
        RefreshFirstPage(sharedNoteListViewModel, noteId, localState)
    }
}
