/*
 * Chooses how a NoteEditViewModel loads a note: when the cache holds integrated sections for the
 * note, they go to loadNoteWithCache, while an empty cache or any exception falls back to
 * forceRefresh with the same noteId and targetSectionId.
 */
package cn.bravovio.learn.viewmodel

import android.util.Log

/**
 * NoteEditViewModel 的智能缓存加载逻辑封装。
 * 有缓存章节时从缓存加载，否则或出错时强制刷新。
 */
internal class NoteEditViewModelSmartCacheLoader(
    private val noteId: Int,
    private val targetSectionId: Int?,
    private val model: NoteEditViewModel
) {
    fun load() {
        try {
            Log.i("NoteEditViewModel", "智能缓存加载 - noteId: $noteId, targetSectionId: $targetSectionId")
            val allCachedSections = model.getIntegratedSectionsFromCache(noteId)
            if (allCachedSections.isNotEmpty()) {
                Log.i("NoteEditViewModel", "从缓存加载数据 - noteId: $noteId, 缓存章节数量: ${allCachedSections.size}")
                model.loadNoteWithCache(noteId, targetSectionId, allCachedSections)
            } else {
                Log.i("NoteEditViewModel", "无缓存数据，强制刷新 - noteId: $noteId")
                model.forceRefresh(noteId, targetSectionId)
            }
        } catch (e: Exception) {
            Log.e("NoteEditViewModel", "智能缓存加载失败", e)
            // This fallback runs outside the try, so an exception from forceRefresh propagates to
            // the caller.
            model.forceRefresh(noteId, targetSectionId)
        }
    }
}
