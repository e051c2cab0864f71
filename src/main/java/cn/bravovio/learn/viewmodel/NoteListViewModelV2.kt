/*
 * Loads one note's details and its paged sections and exposes them to the UI as a single immutable
 * state. A note id passed to loadNote becomes the filter for the repository's update events. After
 * that, the repository's pushes and the direct loads in this class both write into the same state
 * flow. Each write copies the current value and changes only some fields, so the most recent write
 * for a field wins. Page loads only change the loading flags. The new sections reach the state
 * later through handleDataUpdateEvent.
 */
package cn.bravovio.learn.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.bravovio.learn.DaibeiApplication
import cn.bravovio.learn.model.Note
import cn.bravovio.learn.network.NetworkUtil
import cn.bravovio.learn.repository.SectionDataUpdateEvent
import cn.bravovio.learn.repository.SectionRepository
import cn.bravovio.learn.repository.UpdateType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 笔记列表ViewModel V2
 */
class NoteListViewModelV2(
    private val sectionRepository: SectionRepository
) : ViewModel() {

    // 当前管理的noteId，用于过滤事件
    private var currentNoteId: Int? = null


    // 统一的UI状态
    private val _uiState = MutableStateFlow(NoteListUiStateV2())
    /**
     * Read-only view of _uiState. Every change in this class builds a whole new value with copy
     * rather than changing fields in place.
     */
    val uiState: StateFlow<NoteListUiStateV2> = _uiState.asStateFlow()

    companion object {
        private const val TAG = "NoteListViewModelV2"
    }

    /**
     * Collection starts when the object is built, before any loadNote call. Events that arrive
     * while currentNoteId is still null are dropped by the filter.
     */
    init {
        // 监听数据更新事件
        viewModelScope.launch {
            // collect suspends for the life of viewModelScope, and each event is handled in turn
            // on this one coroutine.
            sectionRepository.dataUpdateEvents.collect { event ->
                handleDataUpdateEvent(event)
            }
        }
        Log.i(TAG, "初始化NoteListViewModelV2，已注册数据更新监听")
    }

    /**
     * 处理数据更新事件 - 按noteId统一处理所有来源的更新
     */
    private fun handleDataUpdateEvent(event: SectionDataUpdateEvent) {
        Log.i(TAG, "收到数据更新事件 - noteId: ${event.noteId}, 当前管理的noteId: $currentNoteId")

        // 过滤：只处理当前管理的noteId的事件
        if (currentNoteId == null || currentNoteId != event.noteId) {
            // An example of a skipped event: currentNoteId is 5 and an event arrives for noteId 7.
            // Every event is also skipped until loadNote has run.
            Log.d(TAG, "跳过数据更新事件 - 事件noteId: ${event.noteId}, 当前管理的noteId: $currentNoteId")
            return
        }

        Log.i(TAG, "处理数据更新事件 - noteId: ${event.noteId}, " +
                "类型: ${event.updateType}, " +
                "章节数量: ${event.updatedSections.size}")

        // 统一处理所有类型的数据更新
        when (event.updateType) {
            // These four types are handled the same way. The section list is replaced wholesale by
            // the event's list, not appended to. The pagination fields come from the repository,
            // not from the event. isLoading is not touched here, so loadNote's finally block is
            // what clears it.
            UpdateType.PAGE_ADDED,
            UpdateType.CACHE_UPDATED,
            UpdateType.DATA_REFRESHED,
            UpdateType.SECTION_UPDATED -> {
                // 获取最新的分页状态
                val (canLoadPrevious, canLoadNext, paginationText) = sectionRepository.getPaginationStatus(event.noteId)

                // oldSize and newSize feed only the log line below.
                val oldSize = _uiState.value.sections.size
                val newSize = event.updatedSections.size

                _uiState.value = _uiState.value.copy(
                    sections = event.updatedSections,
                    // 只重置UI操作状态为false，不影响业务状态
                    isRefreshing = false,
                    isLoadingMore = false,
                    isLoadingPrevious = false,
                    // 重置错误状态
                    error = null,
                    // 更新分页状态
                    canLoadPrevious = canLoadPrevious,
                    canLoadNext = canLoadNext,
                    paginationText = paginationText
                )

                Log.i(TAG, "UI状态已更新 - 章节数量: $oldSize -> $newSize, 分页状态: $paginationText")
            }

            // Loading flags and error are left as they are. canLoadNext is set back to true, so
            // loadNextPage's guard no longer blocks on it after a clear.
            UpdateType.CACHE_CLEARED -> {
                // 重置UI状态 - 注意：需要重置分页状态为初始默认值
                _uiState.value = _uiState.value.copy(
                    sections = emptyList(),
                    // 缓存清除时重置分页状态为初始值
                    canLoadPrevious = false,
                    canLoadNext = true,
                    paginationText = "无数据"
                )
                Log.i(TAG, "缓存已清除，UI状态已重置")
            }
        }
    }

    /**
     * 加载笔记详情 - 直接加载，不从缓存获取
     */
    private suspend fun loadNoteDetail(noteId: Int): Note? = withContext(Dispatchers.IO) {
        // Runs on the IO dispatcher. It returns null for a non-zero code, a null payload or any
        // exception, so the caller never gets an exception from here.
        try {
            // 通过NetworkUtil直接加载笔记详情
            val context = DaibeiApplication.context
            val response = NetworkUtil.getNoteDetail(context, noteId)

            // Success needs both conditions: code 0 and non-null data.
            if (response.code == 0 && response.data != null) {
                Log.i(TAG, "笔记详情加载成功: ${response.data.name}")
                response.data
            } else {
                Log.e(TAG, "笔记详情加载失败: ${response.msg}")
                null
            }
        } catch (e: Exception) {
            Log.e(TAG, "笔记详情加载异常", e)
            null
        }
    }



    /**
     * 从缓存加载章节数据 - 使用新的分页系统
     */
    private suspend fun loadSectionsFromCache(noteId: Int): Boolean {
        // The state is written only after ensureFirstPageLoaded returns true, and then it gets
        // every cached section, not just the first page. The method returns false both when that
        // call reports failure and when anything throws. It does not touch the loading flags.
        return try {
            // 先确保第一页数据已加载
            val firstPageLoaded = sectionRepository.ensureFirstPageLoaded(noteId)
            if (firstPageLoaded) {
                // 然后获取所有已加载的章节数据
                val cachedSections = sectionRepository.getAllCachedSections(noteId)
                val (canLoadPrevious, canLoadNext, paginationText) = sectionRepository.getPaginationStatus(noteId)

                _uiState.value = _uiState.value.copy(
                    sections = cachedSections,
                    canLoadPrevious = canLoadPrevious,
                    canLoadNext = canLoadNext,
                    paginationText = paginationText
                )
                Log.i(TAG, "从缓存加载章节完成 - 数量: ${cachedSections.size}, 分页状态: $paginationText")
            }
            firstPageLoaded
        } catch (e: Exception) {
            Log.e(TAG, "从缓存加载章节失败", e)
            false
        }
    }

    /**
     * 智能定位加载 - 使用章节位置API直接跳转到目标章节
     */
    private suspend fun loadSectionsWithTargetSection(noteId: Int, targetSectionId: Int): Boolean {
        // Asks the server which page holds the target section and shows only that page. Pagination
        // is worked out locally: currentPage 3 with lastPage 5 gives canLoadPrevious true,
        // canLoadNext true and the text "第 3 页 (共 5 页)". Page 1 of 1 makes both flags false.
        // noteId is used only by the fallback path.
        return try {
            Log.i(TAG, "智能定位目标章节 - sectionId: $targetSectionId")

            // 通过章节位置API获取章节所在页面
            val context = DaibeiApplication.context
            val response = NetworkUtil.getSectionPosition(context, targetSectionId)

            if (response.code == 0 && response.data != null) {
                val positionData = response.data
                Log.i(TAG, "获取章节位置成功 - 页面: ${positionData.currentPage}, 索引: ${positionData.currentPageIndex}")

                // 直接设置UI状态，包含滚动信息
                _uiState.value = _uiState.value.copy(
                    sections = positionData.data,
                    currentPageIndex = positionData.currentPageIndex,
                    currentPage = positionData.currentPage,
                    lastPage = positionData.lastPage,
                    canLoadPrevious = positionData.currentPage > 1,
                    canLoadNext = positionData.currentPage < positionData.lastPage,
                    paginationText = "第 ${positionData.currentPage} 页 (共 ${positionData.lastPage} 页)"
                )

                // This path fills the state directly from the response and makes no
                // sectionRepository call.
                true
            } else {
                Log.w(TAG, "智能定位失败，回退到普通加载: ${response.msg}")
                loadSectionsFromCache(noteId)
            }
        } catch (e: Exception) {
            Log.e(TAG, "智能定位异常，回退到普通加载", e)
            loadSectionsFromCache(noteId)
        }
    }



    /**
     * 清除错误状态
     */
    fun clearError() {
        // Only error is reset; every other field is kept.
        _uiState.value = _uiState.value.copy(error = null)
    }

    /**
     * 清除目标章节
     */
    fun clearTargetSection() {
        // targetSectionId is set by loadNote and currentPageIndex by the targeted load. Clearing
        // them leaves sections and currentPage unchanged.
        _uiState.value = _uiState.value.copy(
            targetSectionId = null,
            currentPageIndex = null
        )
    }

    /**
     * 获取缓存统计信息
     */
    fun getCacheStats() = sectionRepository.getCacheStats().toString()

    /**
     * 加载笔记
     */
    fun loadNote(noteId: Int, targetSectionId: Int? = null) {
        // 设置当前管理的noteId，用于事件过滤
        currentNoteId = noteId

        // currentNoteId is set before the coroutine starts, so events produced by this load
        // already pass the filter. Calling again with another id switches the filter to that note.
        Log.i(TAG, "开始加载笔记 - noteId: $noteId, targetSectionId: $targetSectionId, 当前管理的noteId已设置")
        viewModelScope.launch {
            try {
                // 立即设置加载状态
                _uiState.value = _uiState.value.copy(
                    isLoading = true,
                    error = null,
                    targetSectionId = targetSectionId
                )

                // 并行加载笔记详情和章节数据
                val noteDeferred = viewModelScope.async { loadNoteDetail(noteId) }
                // Both deferreds run at the same time in viewModelScope. Both loader functions
                // catch their own exceptions and return null or false, so their failures come back
                // as values from await.
                val sectionsDeferred = viewModelScope.async {
                    // 如果没有指定目标章节，正常加载
                    if (targetSectionId == null) {
                        loadSectionsFromCache(noteId)
                    } else {
                        // 使用智能定位加载目标章节
                        loadSectionsWithTargetSection(noteId, targetSectionId)
                    }
                }

                // 等待两个加载操作都完成
                val note = noteDeferred.await()
                // Both results are needed before any state update below, whichever finishes first.
                val sectionsLoaded = sectionsDeferred.await()

                // 更新笔记信息
                if (note != null) {
                    // A null note keeps any note already in the state. A failed detail load sets
                    // no error.
                    _uiState.value = _uiState.value.copy(note = note)
                }

                // 如果加载失败，设置错误信息
                if (!sectionsLoaded) {
                    // Only a section failure is reported. It overwrites the error that was cleared
                    // when loading started.
                    _uiState.value = _uiState.value.copy(
                        error = "加载章节数据失败"
                    )
                }

            } catch (e: Exception) {
                // Messageless exceptions fall back to a fixed text. Either way, the finally block
                // still clears isLoading.
                Log.e(TAG, "加载笔记失败", e)
                _uiState.value = _uiState.value.copy(
                    error = e.message ?: "未知错误"
                )
            } finally {
                // 设置加载完成状态
                _uiState.value = _uiState.value.copy(isLoading = false)
            }
        }
    }



    /**
     * 加载下一页数据 - 使用新的分页系统
     */
    fun loadNextPage(noteId: Int) {
        // Calls are ignored while a next-page load is in progress or when the state says there is
        // no next page.
        if (_uiState.value.isLoadingMore || !_uiState.value.canLoadNext) {
            return
        }

        viewModelScope.launch {
            try {
                _uiState.value = _uiState.value.copy(
                    isLoadingMore = true
                )

                // 使用SectionRepository的分页方法
                val newSections = sectionRepository.loadNextPage(noteId)

                // A non-null result does not change the state here; sections and pagination are
                // left to handleDataUpdateEvent. A null result is taken to mean the end and turns
                // off canLoadNext.
                if (newSections != null) {
                    Log.i(TAG, "加载下一页成功 - 章节数量: ${newSections.size}")
                    // 分页状态会通过事件系统自动更新
                } else {
                    Log.i(TAG, "没有更多数据可加载")
                    _uiState.value = _uiState.value.copy(
                        canLoadNext = false
                    )
                }

            } catch (e: Exception) {
                Log.e(TAG, "加载下一页失败", e)
                _uiState.value = _uiState.value.copy(
                    error = e.message ?: "加载失败"
                )
            } finally {
                // Runs on success, null and failure alike. handleDataUpdateEvent may already have
                // cleared this flag.
                _uiState.value = _uiState.value.copy(
                    isLoadingMore = false
                )
            }
        }
    }

    /**
     * 加载上一页数据 - 使用新的分页系统
     */
    fun loadPreviousPage(noteId: Int) {
        // Same guard as loadNextPage, but using the previous-page flags.
        if (_uiState.value.isLoadingPrevious || !_uiState.value.canLoadPrevious) {
            return
        }

        viewModelScope.launch {
            try {
                _uiState.value = _uiState.value.copy(
                    isLoadingPrevious = true
                )

                // 使用SectionRepository的分页方法
                val newSections = sectionRepository.loadPreviousPage(noteId)

                // This branch mirrors loadNextPage: a null result turns off canLoadPrevious, and a
                // non-null result leaves the state to the event handler.
                if (newSections != null) {
                    Log.i(TAG, "加载上一页成功 - 章节数量: ${newSections.size}")
                    // 分页状态会通过事件系统自动更新
                } else {
                    Log.i(TAG, "没有更多数据可加载")
                    _uiState.value = _uiState.value.copy(
                        canLoadPrevious = false
                    )
                }

            } catch (e: Exception) {
                Log.e(TAG, "加载上一页失败", e)
                _uiState.value = _uiState.value.copy(
                    error = e.message ?: "加载失败"
                )
            } finally {
                _uiState.value = _uiState.value.copy(
                    isLoadingPrevious = false
                )
            }
        }
    }

    /**
     * 清除资源
     */
    override fun onCleared() {
        // Clearing the ViewModel cancels viewModelScope, which also ends the event collection
        // started in init.
        super.onCleared()
        Log.i(TAG, "ViewModel被清理")
    }

    /**
     * currentNoteId is not changed here. Events for a noteId other than the current one are still
     * skipped, but loadSectionsFromCache writes the state directly either way.
     */
    fun refreshData(noteId: Int) {
        Log.i(TAG, "刷新数据 - noteId: $noteId")
        viewModelScope.launch {
            try {
                _uiState.value = _uiState.value.copy(isRefreshing = true)

                // 清除缓存，强制从网络加载
                sectionRepository.clearNoteCache(noteId)

                // 重新加载数据
                if (!loadSectionsFromCache(noteId)) {
                    // Set when the reload after clearNoteCache reports failure. Exceptions go to
                    // the catch below instead.
                    _uiState.value = _uiState.value.copy(
                        error = "加载章节数据失败"
                    )
                }

            } catch (e: Exception) {
                Log.e(TAG, "刷新数据失败", e)
                _uiState.value = _uiState.value.copy(
                    error = e.message ?: "刷新失败"
                )
            } finally {
                // Cleared in every case. handleDataUpdateEvent also clears it when a matching
                // update event arrives.
                _uiState.value = _uiState.value.copy(isRefreshing = false)
            }
        }
    }
}
