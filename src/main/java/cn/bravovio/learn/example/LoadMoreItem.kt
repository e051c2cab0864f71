/*
 * Draws a list row whose button asks the view model for the next page of sections for one note,
 * and logs each click.
 */
package cn.bravovio.learn.example

import android.util.Log
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import cn.bravovio.learn.viewmodel.NoteEditViewModel

private class LoadMoreItem(
    private val noteEditViewModel: NoteEditViewModel,
    private val noteId: Int
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The loading flag is fixed at false, so this button never shows a loading state, whatever
        // the view model is doing.
        LoadMoreButton(
            text = "加载更多章节",
            isLoading = false,
            onClick = { onLoadMoreClick(noteEditViewModel, noteId) }
        )
    }

    companion object {
        private fun onLoadMoreClick(noteEditViewModel: NoteEditViewModel, noteId: Int) {
            Log.i("PaginationExample", "手动加载更多章节")
            // The page fetch itself is left to the view model.
            noteEditViewModel.loadMoreSections(noteId)
        }
    }
}
