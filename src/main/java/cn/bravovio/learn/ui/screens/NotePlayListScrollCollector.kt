/*
 * Decides, from each scroll snapshot of a list, whether to start loading the next or previous page
 * for one note through a shared NoteListViewModel. Each value carries the first visible index, the
 * last visible index, the item count and whether scrolling is in progress. While scrolling, it
 * only records that the user moved. Once scrolling stops, a load needs auto-loading enabled, at
 * least 500 ms since the last load, and a user scroll since then. The MutableState objects are
 * shared with the caller. Each launched load turns auto-loading off until its finally block turns
 * it back on.
 */
package cn.bravovio.learn.ui.screens

import android.util.Log

import androidx.compose.runtime.MutableState

import cn.bravovio.learn.viewmodel.NoteListViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * canLoadNext and canLoadPrevious are plain values fixed at construction, so changes need a new
 * collector. The MutableState fields are read and written on every emit.
 */
class NotePlayListScrollCollector(
    private val canLoadNext: Boolean,
    private val coroutineScope: CoroutineScope,
    private val canLoadPrevious: Boolean,
    private val userScrolledAfterLoad: MutableState<Boolean>,
    private val lastLoadTime: MutableState<Long>,
    private val canAutoLoad: MutableState<Boolean>,
    private val localState: MutableState<NotePlayListUiState>,
    private val sharedNoteListViewModel: NoteListViewModel,
    private val noteId: Int
) : FlowCollector<Pair<Triple<Int, Int, Int>, Boolean>> {
    override suspend fun emit(value: Pair<Triple<Int, Int, Int>, Boolean>) {

        val (scrollInfo, isScrolling) = value
        val (firstVisibleItemIndex, lastVisibleItemIndex, totalItemsCount) = scrollInfo

        // 如果用户正在滚动，则仅更新 userScrolledAfterLoad 状态
        if (isScrolling) {
            // Returning early means no load ever starts mid-scroll. This flag is what later allows
            // a load once scrolling stops.
            userScrolledAfterLoad.value = true
            return
        }

        // 防抖：距上次加载不足 500ms 时不触发
        val currentTime = System.currentTimeMillis()
        // If lastLoadTime still holds 0, this difference is the whole clock value, so the 500 ms
        // gate passes on the first check.
        val timeSinceLastLoad = currentTime - lastLoadTime.value

        // 滚动停止后，检查是否需要自动加载
        if (canAutoLoad.value && timeSinceLastLoad >= 500 && userScrolledAfterLoad.value) {
            // 检查是否滚动到底部，触发自动加载更多
            if (lastVisibleItemIndex >= totalItemsCount - 5 &&
                canLoadNext &&
                !localState.value.isLoadingMore &&
                !localState.value.isRefreshing
            ) {
                // Reached when the last visible index is within five of the count. For example,
                // with 20 items, an index of 15 or more triggers it.
                Log.i("NotePlayListScreen", "触发向下加载")
                // 更新本地状态显示加载中
                localState.value = localState.value.copy(
                    isLoadingMore = true
                )

                // 禁用自动加载直到此加载完成
                canAutoLoad.value = false

                // 记录加载时间
                lastLoadTime.value = currentTime

                // 重置用户滚动标志，防止连续加载
                userScrolledAfterLoad.value = false

                // 使用 coroutineScope 启动协程来调用挂起函数
                coroutineScope.launch {
                    // Runs after emit has returned, so later emits see isLoadingMore as true and
                    // canAutoLoad as false until this finishes.
                    try {
                        // 调用共享视图模型的代理方法
                        val result = sharedNoteListViewModel.loadNextPageProxy(noteId)

                        // 添加日志，检查加载结果
                        if (result != null) {
                            Log.i("NotePlayListScreen", "向下加载成功: ${result.size}个章节")
                        }
                    } catch (e: Exception) {
                        // The finally block still runs after this, so the loading flag clears on
                        // both success and failure.
                        Log.e("NotePlayListScreen", "向下加载失败", e)
                        // 添加错误状态更新
                        localState.value = localState.value.copy(
                            errorMessage = e.message
                        )
                    } finally {
                        // 重置加载标记
                        localState.value = localState.value.copy(
                            isLoadingMore = false,
                        )
                        // 重新开启自动加载
                        canAutoLoad.value = true
                    }
                }
            }

            // 检查是否滚动到顶部，触发加载之前的数据
            if (firstVisibleItemIndex <= 2 && canLoadPrevious &&
                !localState.value.isLoadingPrevious &&
                !localState.value.isRefreshing
            ) {
                // This check does not re-read canAutoLoad after the bottom branch, so both loads
                // can start in one pass on a short list. For example, with 6 items, first index 0
                // and last index 5, both fire. Whichever load finishes first turns auto-loading
                // back on.
                Log.i("NotePlayListScreen", "触发向上加载")
                // 更新本地状态显示加载中
                localState.value = localState.value.copy(
                    isLoadingPrevious = true
                )

                // 禁用自动加载直到此加载完成
                canAutoLoad.value = false

                // 记录加载时间
                lastLoadTime.value = currentTime

                // 重置用户滚动标志，防止连续加载
                userScrolledAfterLoad.value = false

                // 使用 coroutineScope 启动协程来调用挂起函数
                coroutineScope.launch {
                    // The result is only logged; the list data is not set here.
                    try {
                        // 调用共享视图模型的代理方法
                        val result = sharedNoteListViewModel.loadPreviousPageProxy(noteId)

                        // 添加日志，检查加载结果
                        if (result != null) {
                            Log.i("NotePlayListScreen", "向上加载成功: ${result.size}个章节")
                        }
                    } catch (e: Exception) {
                        Log.e("NotePlayListScreen", "向上加载失败", e)
                        // 添加错误状态更新
                        localState.value = localState.value.copy(
                            errorMessage = e.message
                        )
                    } finally {
                        // 重置加载标记
                        localState.value = localState.value.copy(
                            isLoadingPrevious = false,
                        )
                        // 重新开启自动加载
                        canAutoLoad.value = true
                    }
                }
            }
        }
    }
}
