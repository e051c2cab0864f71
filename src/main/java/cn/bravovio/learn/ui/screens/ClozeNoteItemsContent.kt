/*
 * Renders one list row by index. It casts the item to a ClozeNote and builds navigate and delete
 * callbacks bound to that note. The row is marked as deleting when the list state's deleting id
 * equals the note's id.
 */
package cn.bravovio.learn.ui.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import cn.bravovio.learn.model.ClozeNote
import cn.bravovio.learn.viewmodel.ClozeNoteListState
import cn.bravovio.learn.viewmodel.ClozeNoteListViewModel

class ClozeNoteItemsContent(
    private val items: List<Any>,
    private val onNavigateToNote: (Int) -> Unit,
    private val viewModel: ClozeNoteListViewModel,
    private val context: Context,
    private val state: State<ClozeNoteListState>
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // Every item must be a ClozeNote, or this cast throws.
        val note = items[index] as ClozeNote;
        val onNavigate = ClozeNoteNavigateAction(onNavigateToNote, note)
        val onDelete = ClozeNoteDeleteAction(viewModel, context, note)
        // Reading the state value during composition makes the row recompose when the deleting id
        // changes.
        val isDeletingNoteId: Int? = state.value.isDeletingNoteId;
        ClozeNoteItem(
            note,
            onNavigate,
            onDelete,
            isDeletingNoteId != null && isDeletingNoteId == note.id
        );
    }
}
