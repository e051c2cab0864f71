/*
 * Loads one note's detail from the network into the edit screen's UI state, then hands off to a
 * section loader. It rejects non-positive ids, clears the busy flags and the old sections, and
 * stops with an error message if the application context is missing. On a success code it copies
 * pagination bounds from globalAudioViewModel and publishes the note. It then loads sections
 * either around a target section or through the cached path. Failure codes and exceptions end
 * loading with an error message.
 */
package cn.bravovio.learn.viewmodel

import android.util.Log

import cn.bravovio.learn.DaibeiApplication
import cn.bravovio.learn.network.NetworkUtil

internal suspend fun NoteEditViewModel.loadNoteDetail(noteId: Int, targetSectionId: Int?) {
    try {
        // A zero or negative id is refused before loading starts, so the screen shows only the
        // error and never a spinner.
        if (noteId <= 0) {
            Log.e("NoteEditViewModel", "无效的noteId参数: $noteId")
            _uiState.value = _uiState.value.copy(
                isLoading = false,
                errorMessage = "无效的笔记ID: $noteId"
            )
            return
        }
        Log.i("NoteEditViewModel", "开始加载笔记: noteId=$noteId, targetSectionId=$targetSectionId")
        // Emptying sections here means the previous note's sections never stay visible during the
        // new load. On the success path this function never sets isLoading back to false.
        _uiState.value = _uiState.value.copy(
            isLoading = true,
            isBackgroundRefreshing = false,
            isSaving = false,
            isDeleting = false,
            errorMessage = null,
            targetSectionId = targetSectionId,
            sections = emptyList()
        )
        val context = DaibeiApplication.context
        if (context == null) {
            Log.e("NoteEditViewModel", "应用程序上下文为空")
            _uiState.value = _uiState.value.copy(
                isLoading = false,
                errorMessage = "应用程序初始化异常，请重启应用"
            )
            return
        }
        // The reset happens before the request, so if getPaginationInfo yields null below, the
        // counters keep their reset values rather than the previous note's.
        resetPaginationState()
        val noteResponse = NetworkUtil.getNoteDetail(context, noteId)
        Log.i("NoteEditViewModel", "笔记详情加载结果: code=${noteResponse.code}, msg=${noteResponse.msg}")
        if (noteResponse.code == 0) {
            noteResponse.data?.let { note ->
                val categoryIds = if (note.noteCatId != null) listOf(note.noteCatId) else emptyList()
                // The pair reads as (last loaded page, total pages). For example, (3, 10) gives
                // pages 1 to 3 loaded out of 10.
                val paginationInfo = globalAudioViewModel?.getPaginationInfo(noteId)
                if (paginationInfo != null) {
                    currentStartPage = 1
                    currentEndPage = paginationInfo.first
                    totalPages = paginationInfo.second
                }
                _uiState.value = _uiState.value.copy(
                    note = note,
                    selectedCategoryIds = categoryIds
                )
                Log.i("NoteEditViewModel", "笔记详情更新: ${note.name}, 分类ID: ${categoryIds}")
            }
            // This still runs when the code is 0 but data is null, so sections load even without a
            // note object.
            if (targetSectionId != null) {
                loadSectionsWithTargetSection(noteId, targetSectionId)
            } else {
                loadSectionsWithCache(noteId)
            }
        } else {
            Log.e("NoteEditViewModel", "加载笔记详情失败: ${noteResponse.msg}")
            _uiState.value = _uiState.value.copy(
                isLoading = false,
                errorMessage = noteResponse.msg
            )
        }
    } catch (e: Exception) {
        // Any exception, including one from the section loaders, ends loading and shows the
        // exception's message.
        Log.e("NoteEditViewModel", "加载笔记失败", e)
        _uiState.value = _uiState.value.copy(
            isLoading = false,
            errorMessage = e.message
        )
    }
}
