/*
 * Refreshes one note by clearing its pagination cache in the shared NoteListViewModel and then
 * reloading the first page, reporting progress and errors through localState.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.runtime.MutableState

import cn.bravovio.learn.viewmodel.NoteListViewModel

/**
 * 下拉刷新：重置第一页并重新加载
 */
private class PullRefreshLoader(
    private val sharedNoteListViewModel: NoteListViewModel,
    private val noteId: Int,
    private val localState: MutableState<NotePlayListUiState>
) {
    suspend fun load() {
        localState.value = localState.value.copy(isRefreshing = true)
        try {
            sharedNoteListViewModel.clearNotePaginationCacheProxy(noteId)
            val ok = sharedNoteListViewModel.ensureFirstPageLoadedProxy(noteId)
            if (!ok) {
                localState.value = localState.value.copy(errorMessage = "刷新失败")
            }
        } catch (e: Exception) {
            localState.value = localState.value.copy(errorMessage = e.message)
        } finally {
            // This runs after success, after a false result and after an exception, so
            // isRefreshing never stays true once load returns or throws.
            localState.value = localState.value.copy(isRefreshing = false)
        }
    }
}
