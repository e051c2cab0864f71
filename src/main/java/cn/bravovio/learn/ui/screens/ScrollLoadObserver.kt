/*
 * Turns the list's scroll position into a stream of snapshots and hands each one to a
 * ScrollPositionCollector, which decides whether to load more pages. The call suspends for as long
 * as the calling coroutine lives, because snapshotFlow keeps watching for state changes until that
 * coroutine is cancelled.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import cn.bravovio.learn.viewmodel.NoteListUiStateV2
import cn.bravovio.learn.viewmodel.NoteListViewModelV2
import kotlinx.coroutines.CoroutineScope

internal suspend fun observeScrollForLoading(
    listState: LazyListState,
    noteListViewModel: NoteListViewModelV2,
    noteId: Int,
    coroutineScope: CoroutineScope,
    userScrolledAfterLoad: MutableState<Boolean>,
    lastLoadTime: MutableState<Long>,
    canAutoLoad: MutableState<Boolean>,
    uiState: State<NoteListUiStateV2>
) {
    snapshotFlow {
        val layoutInfo = listState.layoutInfo
        // When no items are visible, both ends report index 0.
        val firstVisibleItemIndex = layoutInfo.visibleItemsInfo.firstOrNull()?.index ?: 0
        val lastVisibleItemIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
        val totalItemsCount = layoutInfo.totalItemsCount
        val isScrolling = listState.isScrollInProgress
        
        // snapshotFlow emits only when this pair differs from the previous one, so layouts that
        // have not changed never reach the collector.
        Triple(firstVisibleItemIndex, lastVisibleItemIndex, totalItemsCount) to isScrolling
    }.collect(
        ScrollPositionCollector(
            noteListViewModel = noteListViewModel,
            noteId = noteId,
            coroutineScope = coroutineScope,
            userScrolledAfterLoad = userScrolledAfterLoad,
            lastLoadTime = lastLoadTime,
            canAutoLoad = canAutoLoad,
            uiState = uiState
        )
    )
}
