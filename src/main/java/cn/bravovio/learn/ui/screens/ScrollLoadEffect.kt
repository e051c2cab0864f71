/*
 * Watches a LazyListState and forwards every change in visible range, item count or scrolling flag
 * to scrollLoadCollector, along with the caller's load flags and shared state. snapshotFlow emits
 * only values that differ from the previous one, and collect suspends until the calling coroutine
 * is cancelled.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

import cn.bravovio.learn.viewmodel.NoteListViewModel

import kotlinx.coroutines.CoroutineScope

/**
 * 滚动加载功能
 *
 * @param listState LazyListState
 * @param canLoadNext 是否可以加载下一页
 * @param coroutineScope 协程作用域
 * @param canLoadPrevious 是否可以加载上一页
 * @param userScrolledAfterLoad 用户滚动状态
 * @param lastLoadTime 上次加载时间
 * @param canAutoLoad 是否可以自动加载
 * @param localState 本地状态
 * @param sharedNoteListViewModel 笔记列表视图模型
 * @param noteId 笔记ID
 * @return [Unit]
 */
internal suspend fun ScrollLoadEffect(
    listState: LazyListState,
    canLoadNext: Boolean,
    coroutineScope: CoroutineScope,
    canLoadPrevious: Boolean,
    userScrolledAfterLoad: MutableState<Boolean>,
    lastLoadTime: MutableState<Long>,
    canAutoLoad: MutableState<Boolean>,
    localState: MutableState<NotePlayListUiState>,
    sharedNoteListViewModel: NoteListViewModel,
    noteId: Int
) {
    // canLoadNext and canLoadPrevious are plain values fixed for this call, so new values reach
    // the collector only when ScrollLoadEffect is called again.
    snapshotFlow { scrollSnapshot(listState) }.collect { (indices, isScrolling) ->
        val (firstIndex, lastIndex, totalItems) = indices
        scrollLoadCollector(
            firstIndex = firstIndex,
            lastIndex = lastIndex,
            totalItems = totalItems,
            isScrolling = isScrolling,
            canLoadNext = canLoadNext,
            coroutineScope = coroutineScope,
            canLoadPrevious = canLoadPrevious,
            userScrolledAfterLoad = userScrolledAfterLoad,
            lastLoadTime = lastLoadTime,
            canAutoLoad = canAutoLoad,
            localState = localState,
            sharedNoteListViewModel = sharedNoteListViewModel,
            noteId = noteId
        )
    }
}

private fun scrollSnapshot(state: LazyListState): Pair<Triple<Int, Int, Int>, Boolean> {
    val layoutInfo = state.layoutInfo
    // An empty visible list yields 0 for both indices, the same as a lone visible item 0, and
    // totalItems tells the two apart. For example, items 3 to 9 of 40 shown while dragging give
    // ((3, 9, 40), true).
    val firstIndex = layoutInfo.visibleItemsInfo.firstOrNull()?.index ?: 0
    val lastIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
    val total = layoutInfo.totalItemsCount
    return Triple(firstIndex, lastIndex, total) to state.isScrollInProgress
}
