/*
 * Decides, on each scroll snapshot, whether to ask the view model for the next or the previous
 * page. While the list is scrolling it only records that the user moved. Once scrolling stops, a
 * load needs that flag, the canAutoLoad flag and at least 500 ms since the last load. Starting a
 * load clears both flags, records the time and launches a one-second coroutine that turns
 * canAutoLoad back on.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import cn.bravovio.learn.viewmodel.NoteListUiStateV2
import cn.bravovio.learn.viewmodel.NoteListViewModelV2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

internal class ScrollPositionCollector(
    private val noteListViewModel: NoteListViewModelV2,
    private val noteId: Int,
    private val coroutineScope: CoroutineScope,
    private val userScrolledAfterLoad: MutableState<Boolean>,
    private val lastLoadTime: MutableState<Long>,
    private val canAutoLoad: MutableState<Boolean>,
    private val uiState: State<NoteListUiStateV2>
) : FlowCollector<Pair<Triple<Int, Int, Int>, Boolean>> {

    override suspend fun emit(value: Pair<Triple<Int, Int, Int>, Boolean>) {
        val (visibleItems, isScrolling) = value
        val (firstVisibleItemIndex, lastVisibleItemIndex, totalItemsCount) = visibleItems
        // 用户滑动的时候更新滑动状态
        if (isScrolling) {
            // Returning early means loads start only from snapshots taken after scrolling has
            // stopped.
            userScrolledAfterLoad.value = true
            return
        }
        // 以下代码仅在用户停止滑动时执行


        // 滚动到底部或者顶部的时候自动加载
        val now = System.currentTimeMillis()

        // 加载触发的防抖
        val timeSinceLastLoad = now - lastLoadTime.value
        val cd1 = canAutoLoad.value && timeSinceLastLoad >= 500L
        val cd2 = userScrolledAfterLoad.value
        
        if (!cd1 || !cd2) {
            return
        }
        // Example: with 40 items the bottom trigger fires once index 35 or a later one is visible.
        val nearBottom = totalItemsCount - 5
        

        
        // 检查是否接近底部，需要加载下一页
        val nearBottomTrigger = lastVisibleItemIndex >= nearBottom
        val isready = uiState.value.canLoadNext
                && !uiState.value.isLoadingMore
                && !uiState.value.isRefreshing

        if (nearBottomTrigger && isready) {
            canAutoLoad.value = false
            lastLoadTime.value = now
            userScrolledAfterLoad.value = false

            noteListViewModel.loadNextPage(noteId)
            // The reset is launched in the outer scope, so it runs on its own and does not hold up
            // this emit call.
            coroutineScope.launch {
                resetAutoLoadFlag(canAutoLoad)
            }
        }
        // 检查是否接近顶部，需要加载上一页
        val nearTop = firstVisibleItemIndex <= 2
        val topreadyTrigger = nearTop
                && uiState.value.canLoadPrevious
                && !uiState.value.isLoadingPrevious
                && !uiState.value.isRefreshing
        if (topreadyTrigger) {
            canAutoLoad.value = false
            lastLoadTime.value = now
            userScrolledAfterLoad.value = false
            noteListViewModel.loadPreviousPage(noteId)
            coroutineScope.launch {
                resetPreviousAutoLoadFlag(canAutoLoad)
            }
        }
    }
}
