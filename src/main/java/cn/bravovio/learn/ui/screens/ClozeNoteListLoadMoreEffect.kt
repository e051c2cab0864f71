/*
 * Watches the list layout and turns each new last visible index into an emission.
 * ClozeNoteListLoadMoreCollector handles each emission and may load more notes.
 */
package cn.bravovio.learn.ui.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import cn.bravovio.learn.viewmodel.ClozeNoteListState
import cn.bravovio.learn.viewmodel.ClozeNoteListViewModel
import kotlinx.coroutines.CoroutineScope

class ClozeNoteListLoadMoreEffect(
    private val listState: LazyListState,
    private val viewModel: ClozeNoteListViewModel,
    private val context: Context,
    private val state: State<ClozeNoteListState>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // snapshotFlow emits only when the computed index changes, so staying on the same last
        // item repeats no check. collect suspends until the effect's coroutine is cancelled.
        snapshotFlow { lastVisibleIndex(listState) }
            .collect(ClozeNoteListLoadMoreCollector(viewModel, context, state))
    }

    /**
     * Kept static so the snapshotFlow block reads only the layout state.
     */
    companion object {
        // Index of the last visible list item, or null when nothing is laid out.
        fun lastVisibleIndex(listState: LazyListState): Int? =
            listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
    }
}
