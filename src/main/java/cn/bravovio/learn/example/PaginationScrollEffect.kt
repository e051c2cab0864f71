/*
 * Watches how far a lazy list has scrolled and passes each change to PaginationScrollCollector.
 */
package cn.bravovio.learn.example

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import cn.bravovio.learn.viewmodel.NoteEditUiState
import cn.bravovio.learn.viewmodel.NoteEditViewModel

private fun LazyListState.lastVisibleIndex(): Int? {
    val layoutInfo = layoutInfo
    // Returns null when no items are laid out.
    return layoutInfo.visibleItemsInfo.lastOrNull()?.index
}

private suspend fun observeLastVisibleIndex(
    listState: LazyListState,
    uiState: State<NoteEditUiState>,
    noteEditViewModel: NoteEditViewModel,
    noteId: Int
) {
    // snapshotFlow re-reads the index whenever layout state changes and emits only changed values.
    // Collecting it suspends until the calling coroutine is cancelled, so it must run in its own
    // coroutine.
    snapshotFlow { listState.lastVisibleIndex() }
        .collect(
            collector = PaginationScrollCollector(
            noteEditViewModel = noteEditViewModel,
            noteId = noteId,
            uiState = uiState
        )
        )
}
