/*
 * Exposes four pagination calls for a note's sections. Each call forwards directly to the
 * GlobalAudioViewModel given to the constructor, so this view model keeps no state of its own. The
 * factory builds it around that same shared instance.
 */
package cn.bravovio.learn.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cn.bravovio.learn.model.Section

/**
 * 笔记章节列表的共享ViewModel：分页操作代理到全局音频ViewModel
 */
class NoteListViewModel(private val globalAudioViewModel: GlobalAudioViewModel) : ViewModel() {

    fun clearNotePaginationCacheProxy(noteId: Int) = globalAudioViewModel.clearNotePaginationCache(noteId)

    /**
     * These proxies suspend and must be called from a coroutine; the Boolean and nullable section
     * lists come back unchanged.
     */
    suspend fun ensureFirstPageLoadedProxy(noteId: Int): Boolean = globalAudioViewModel.ensureFirstPageLoaded(noteId)

    suspend fun loadNextPageProxy(noteId: Int): List<Section>? = globalAudioViewModel.loadNextPage(noteId)

    suspend fun loadPreviousPageProxy(noteId: Int): List<Section>? = globalAudioViewModel.loadPreviousPage(noteId)
}

class NoteListViewModelFactory(private val globalAudioViewModel: GlobalAudioViewModel) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = NoteListViewModel(globalAudioViewModel) as T
}
