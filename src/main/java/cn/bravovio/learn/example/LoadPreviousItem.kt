/*
 * Draws a list row whose button asks the view model for earlier sections of one note, and logs
 * each click. The button's busy state follows the shared UI state.
 */
package cn.bravovio.learn.example

import android.util.Log
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import cn.bravovio.learn.viewmodel.NoteEditUiState
import cn.bravovio.learn.viewmodel.NoteEditViewModel

private class LoadPreviousItem(
    private val uiState: State<NoteEditUiState>,
    private val noteEditViewModel: NoteEditViewModel,
    private val noteId: Int
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Reading uiState.value during composition subscribes this row to that state. When
        // isLoadingPrevious changes, the button recomposes with the new flag.
        LoadMoreButton(
            text = "加载之前的章节",
            isLoading = uiState.value.isLoadingPrevious,
            onClick = { onLoadPreviousClick(noteEditViewModel, noteId) }
        )
    }

    companion object {
        private fun onLoadPreviousClick(noteEditViewModel: NoteEditViewModel, noteId: Int) {
            Log.i("PaginationExample", "手动加载之前章节")
            // Fetching is left to the view model, keyed by the note id given at construction.
            noteEditViewModel.loadPreviousSections(noteId)
        }
    }
}
