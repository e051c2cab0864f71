/*
 * Receives last visible item indexes and asks the view model to load more as the end of the loaded
 * notes nears.
 */
package cn.bravovio.learn.ui.screens

import android.content.Context
import androidx.compose.runtime.State
import cn.bravovio.learn.viewmodel.ClozeNoteListState
import cn.bravovio.learn.viewmodel.ClozeNoteListViewModel
import kotlinx.coroutines.flow.FlowCollector

class ClozeNoteListLoadMoreCollector(
    private val viewModel: ClozeNoteListViewModel,
    private val context: Context,
    private val state: State<ClozeNoteListState>
) : FlowCollector<Int?> {
    override suspend fun emit(value: Int?) {
        // With 20 notes, index 17 or higher triggers loading, unless either loading flag is set or
        // the index is null.
        if (value != null &&
                value >= state.value.notes.size - 3 &&
                !state.value.isLoadingMore && !viewModel.isLoading
            ) {
                viewModel.loadMore(context)
            }
    }
}
