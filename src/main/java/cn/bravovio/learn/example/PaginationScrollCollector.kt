/*
 * Receives last-visible-index values and asks the view model for more sections when the user
 * scrolls near the end.
 */
package cn.bravovio.learn.example

import android.util.Log
import androidx.compose.runtime.State
import cn.bravovio.learn.viewmodel.NoteEditUiState
import cn.bravovio.learn.viewmodel.NoteEditViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class PaginationScrollCollector(
    private val noteEditViewModel: NoteEditViewModel,
    private val noteId: Int,
    private val uiState: State<NoteEditUiState>
) : FlowCollector<Int?> {
    override suspend fun emit(value: Int?) {
        // Null means no item is visible, so there is nothing to act on.
        if (value == null) return
        // The list is three items from its end, so with 20 sections, indices 17 to 19 trigger a
        // load.
        if (value >= uiState.value.sections.size - 3) {
            // This skips the request when no pages remain or a load is already running, so
            // repeated emissions do not start duplicate loads.
            if (noteEditViewModel.canLoadMore() && !uiState.value.isLoadingMore) {
                Log.i(
                    "PaginationExample",
                    "触发自动加载更多 - 当前可见最后索引: $value, 总数量: ${uiState.value.sections.size}"
                )
                noteEditViewModel.loadMoreSections(noteId)
            }
        }
    }
}
