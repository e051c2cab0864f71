/*
 * Shows a note at once from cached sections while checking the server for newer data. It fetches
 * the note detail and publishes it together with the cached sections. It then launches a coroutine
 * in the caller's scope that fetches page 1 and replaces the sections only if they look different.
 * Meanwhile, on the calling coroutine, the target section is picked from the cache or, if absent
 * there, located through loadSectionsWithTargetSection. Both the launched job and this function
 * write _uiState, so the order of their writes is not fixed.
 */
package cn.bravovio.learn.viewmodel

import android.util.Log

import cn.bravovio.learn.DaibeiApplication
import cn.bravovio.learn.model.Section
import cn.bravovio.learn.network.NetworkUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun NoteEditViewModel.loadNoteWithCache(
    scope: CoroutineScope,
    noteId: Int,
    cachedSections: List<Section>,
    targetSectionId: Int?
) {
    try {
        Log.i("NoteEditViewModel", "使用缓存加载笔记 - noteId: $noteId, 缓存章节数量: ${cachedSections.size}")

        _uiState.value = _uiState.value.copy(isLoading = true)

        val context = DaibeiApplication.context
        val noteResponse = NetworkUtil.getNoteDetail(context, noteId)
        Log.i("NoteEditViewModel", "笔记详情加载结果: code=${noteResponse.code}, msg=${noteResponse.msg}")

        if (noteResponse.code == 0) {
            // With a success code but null data, the cached sections are still shown and loading
            // ends. The previously held note and errorMessage stay untouched.
            noteResponse.data?.let { note ->
                val categoryIds = if (note.noteCatId != null) listOf(note.noteCatId) else emptyList()
                val paginationInfo = globalAudioViewModel?.getPaginationInfo(noteId)
                if (paginationInfo != null) {
                    currentStartPage = 1
                    currentEndPage = paginationInfo.first
                    totalPages = paginationInfo.second
                }
                // One state copy publishes the note and the cached sections together, so the
                // screen never shows one without the other.
                _uiState.value = _uiState.value.copy(
                    note = note,
                    sections = cachedSections,
                    isLoading = false,
                    errorMessage = null,
                    targetSectionId = targetSectionId,
                    selectedCategoryIds = categoryIds
                )
                Log.i("NoteEditViewModel", "UI已使用缓存数据更新 - note: ${note.name}, 章节数量: ${cachedSections.size}")
            } ?: run {
                _uiState.value = _uiState.value.copy(
                    sections = cachedSections,
                    isLoading = false,
                    targetSectionId = targetSectionId
                )
            }

            // Refresh the first page in the background; the UI only changes if it differs from the cache
            scope.launch {
                try {
                    Log.i("NoteEditViewModel", "后台请求最新数据 - noteId: $noteId")
                    _uiState.value = _uiState.value.copy(isBackgroundRefreshing = true)
                    // Only page 1 is requested. A null result skips the comparison and only clears
                    // the refresh flag.
                    val freshSections = globalAudioViewModel?.getSectionData(noteId, 1)
                    freshSections?.let { sections ->
                        val paginationInfo = globalAudioViewModel?.getPaginationInfo(noteId)
                        // Here start and end both take the first value, while the foreground path
                        // starts at page 1. For example, (2, 8) gives start 2, end 2, total 8.
                        if (paginationInfo != null) {
                            currentStartPage = paginationInfo.first
                            currentEndPage = paginationInfo.first
                            totalPages = paginationInfo.second
                        }
                        // Sameness is judged only by count and first id. Cached [5,6,7] against
                        // fresh [5,9,8] counts as the same and keeps the cache, while [5,6]
                        // against [5,6,7] is replaced.
                        val isSameData = sections.size == cachedSections.size &&
                                sections.firstOrNull()?.id == cachedSections.firstOrNull()?.id
                        if (!isSameData) {
                            _uiState.value = _uiState.value.copy(
                                sections = sections,
                                isBackgroundRefreshing = false
                            )
                            Log.i("NoteEditViewModel", "UI已使用最新数据更新 - 章节数量: ${sections.size}")
                        } else {
                            Log.i("NoteEditViewModel", "缓存数据已是最新，无需更新UI")
                        }
                    }
                    // Clears the flag on every non-throwing path, including null or unchanged
                    // data.
                    _uiState.value = _uiState.value.copy(
                        isBackgroundRefreshing = false
                    )
                } catch (e: Exception) {
                    // A failed refresh only clears the flag, leaving the cached sections on
                    // screen.
                    Log.e("NoteEditViewModel", "后台刷新数据失败", e)
                    _uiState.value = _uiState.value.copy(
                        isBackgroundRefreshing = false
                    )
                }
            }

            if (targetSectionId != null) {
                // The search uses cachedSections because the launched refresh may still be
                // running. For example, target 42 at position 2 sets selectedSectionIndex to 2.
                val sectionIndex = cachedSections.indexOfFirst { it.id == targetSectionId }
                if (sectionIndex != -1) {
                    _uiState.value = _uiState.value.copy(
                        selectedSectionIndex = sectionIndex
                    )
                    Log.i("NoteEditViewModel", "目标章节在缓存中找到 - index: $sectionIndex")
                } else {
                    Log.i("NoteEditViewModel", "目标章节不在缓存中，尝试智能定位")
                    // Falls back to the server-side lookup when the cache does not contain the
                    // target.
                    loadSectionsWithTargetSection(noteId, targetSectionId)
                }
            }
        } else {
            // On a non-zero code neither the cached sections nor a background refresh are started.
            _uiState.value = _uiState.value.copy(
                isLoading = false,
                errorMessage = noteResponse.msg
            )
        }

    } catch (e: Exception) {
        // The launched job catches its own exceptions, so this handler sees only errors raised on
        // the calling coroutine.
        Log.e("NoteEditViewModel", "使用缓存加载笔记失败", e)
        _uiState.value = _uiState.value.copy(
            isLoading = false,
            isBackgroundRefreshing = false,
            errorMessage = e.message
        )
    }
}
