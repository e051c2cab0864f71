/*
 * Reloads a note's first page while isRefreshing is set and records an error message when loading
 * reports failure. Each step reads localState afresh before copying, so fields changed in the
 * meantime are kept.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.runtime.MutableState

import cn.bravovio.learn.viewmodel.NoteListViewModel

internal suspend fun RefreshFirstPage(
    model: NoteListViewModel,
    noteId: Int,
    localState: MutableState<NotePlayListUiState>
) {
    localState.value = localState.value.copy(isRefreshing = true)
    model.clearNotePaginationCacheProxy(noteId)
    val loaded = model.ensureFirstPageLoadedProxy(noteId)
    if (!loaded) {
        localState.value = localState.value.copy(error = "刷新失败")
    }
    localState.value = localState.value.copy(isRefreshing = false)
}
