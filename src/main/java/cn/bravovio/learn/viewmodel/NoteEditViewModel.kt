/*
 * Backs a note-editing screen: it keeps the note's sections as a contiguous window of server
 * pages, loads the category list, and sends rename, category and delete requests through
 * NetworkUtil. Section pages are looked up in globalAudioViewModel's cache first and fetched
 * through it on a miss. currentStartPage and currentEndPage record which pages the shown list
 * holds, so loadSections appends the page after the end and loadPreviousSections prepends the page
 * before the start. loadNoteWithSmartCache chooses the starting point: the page holding a target
 * section via the section-position endpoint, otherwise the integrated cache, with a refresh from
 * page 1 as the fallback for both. Every change writes a fresh copy of NoteEditUiState into
 * _uiState, and successful edits emit NoteUpdateEvent through DaibeiApplication.
 */
package cn.bravovio.learn.viewmodel

import android.app.Application
import android.util.Log
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import cn.bravovio.learn.DaibeiApplication
import cn.bravovio.learn.NoteUpdateEvent
import cn.bravovio.learn.NoteUpdateType
import cn.bravovio.learn.model.Category
import cn.bravovio.learn.model.Section
import cn.bravovio.learn.network.NetworkUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * globalAudioViewModel is optional. When it is null, cache lookups miss, page fetches through it
 * return null and cache clears are skipped, so loadSections and loadPreviousSections find no
 * pages. The section-position path still works because it calls NetworkUtil directly.
 */
class NoteEditViewModel(
    private val application: Application,
    internal val globalAudioViewModel: GlobalAudioViewModel? = null
) : AndroidViewModel(application) {
    
    /**
     * Log tag used by every Log call in this class.
     */
    companion object {
        private const val TAG = "NoteEditViewModel"
    }
    
    /**
     * Internal, so other code in the module can also replace the state. Each update here swaps in
     * a whole copied NoteEditUiState, and observers of uiState see that new value.
     */
    internal val _uiState = mutableStateOf(NoteEditUiState())
    val uiState: State<NoteEditUiState> = _uiState
    
    /**
     * Filled once by loadCategories during construction. It stays empty if that request throws or
     * returns a non-zero code.
     */
    private val _categories = MutableStateFlow<List<Category>>(emptyList())
    val categories: StateFlow<List<Category>> = _categories.asStateFlow()
    
    // Pagination state
    internal var currentStartPage = 1
    /**
     * Together with currentStartPage, this is the inclusive range of pages whose sections are in
     * uiState.sections, in page order. For example, start 3 and end 5 mean pages 3, 4 and 5 are
     * shown.
     */
    internal var currentEndPage = 1
    /**
     * Last page number, taken from globalAudioViewModel's pagination info or from the
     * section-position response. It starts at 1, which equals the starting currentEndPage, so
     * before any paging info arrives only a refresh can load.
     */
    internal var totalPages = 1
    /**
     * Per-direction guards: loadSections and loadPreviousSections return early while their flag is
     * set, and each clears its flag in finally so a failed load does not block later ones.
     */
    private var isLoadingMore = false
    private var isLoadingPrevious = false
    
    // Track last accessed noteId
    private var lastAccessedNoteId: Int? = null
    
    init {
        loadCategories()
    }
    

    /**
     * A non-zero response code keeps the current list, and an exception is only logged. In both
     * cases the screen simply sees no new categories.
     */
    private fun loadCategories() {
        viewModelScope.launch {
            try {
                val response = NetworkUtil.getCategoryList(DaibeiApplication.context)
                if (response.code == 0) {
                    _categories.value = response.data ?: emptyList()
                }
            } catch (e: Exception) {
                Log.e(TAG, "加载分类失败", e)
            }
        }
    }
    
    /**
     * Returns at once; the work runs in viewModelScope and is cancelled together with the
     * ViewModel.
     */
    fun loadNote(noteId: Int, targetSectionId: Int? = null) {
        viewModelScope.launch {
            // The note's detail first, then its sections: the page holding the target section, or
            // the cached pages, or page 1.
            loadNoteDetail(noteId, targetSectionId)
        }
    }
    
    /**
     * 带缓存的笔记加载
     */
    fun loadNoteWithCache(noteId: Int, targetSectionId: Int? = null, cachedSections: List<Section>) {
        viewModelScope.launch {
            // A non-empty caller-supplied list is shown as given and the page counters are not
            // touched, so they keep the range they held before. An empty list triggers a full
            // refresh from page 1.
            if (cachedSections.isNotEmpty()) {
                _uiState.value = _uiState.value.copy(
                    sections = cachedSections,
                    isLoading = false,
                    isRefreshing = false,
                    targetSectionId = targetSectionId
                )
            } else {
                loadSections(noteId, isRefresh = true)
            }
        }
    }
    
    /**
 * 带智能缓存的笔记加载
 * 优先使用全局缓存，缓存未命中时进行网络请求
 * 支持章节ID智能定位功能
 */
    fun loadNoteWithSmartCache(noteId: Int, targetSectionId: Int? = null) {
        // A target section takes the section-position path, which shows the page around it.
        // Without a target, the integrated cache is tried first. Both paths fall back to
        // loadSections with isRefresh.
        viewModelScope.launch {
            if (targetSectionId != null) {
                loadSectionsWithTargetSection(noteId, targetSectionId)
            } else {
                loadSectionsWithCache(noteId)
            }
        }
    }
    
    /**
     * Loads one page. With isRefresh it replaces the list with page 1; otherwise it appends the
     * page after currentEndPage. The page is first looked up through smartLoadSections and fetched
     * with getSectionData on a miss. Example: pages 1 to 2 shown with totalPages 4; a non-refresh
     * call loads page 3, appends it and sets currentEndPage to 3.
     */
    fun loadSections(noteId: Int, isRefresh: Boolean = false) {
        // Skips while a forward load is running. A non-refresh call also skips once the last page
        // is shown: with currentEndPage 4 and totalPages 4, nothing is loaded. A refresh is never
        // stopped by the page check.
        if (isLoadingMore || (!isRefresh && currentEndPage >= totalPages)) return
        
        viewModelScope.launch {
            try {
                isLoadingMore = true
                val nextPage = if (isRefresh) 1 else currentEndPage + 1
                
                if (isRefresh) {
                    resetPaginationState()
                    _uiState.value = _uiState.value.copy(sections = emptyList(), isRefreshing = true)
                } else {
                    _uiState.value = _uiState.value.copy(isLoadingMore = true)
                }
                
                val ctx = DaibeiApplication.context
                // A non-null result means the page came from the cache; null sends control to the
                // network branch below.
                val sections = smartLoadSections(noteId, nextPage)
                if (sections != null) {
                    Log.i(TAG, "从缓存获取章节数据: page=$nextPage, sections=${sections.size}")
                    // A refresh replaces the list; otherwise the page is concatenated after the
                    // sections already shown, which keeps page order.
                    val newSections = if (isRefresh) {
                        sections
                    } else {
                        _uiState.value.sections + sections
                    }
                    
                    // 获取全局缓存中的分页信息来同步本地状态
                    val paginationInfo = globalAudioViewModel?.getPaginationInfo(noteId)
                    // In this cache branch the counters move only when pagination info is
                    // returned. The pair's second element is read as the total page count, as at
                    // every other read of this pair.
                    if (paginationInfo != null) {
                        if (isRefresh) {
                            currentStartPage = 1
                            currentEndPage = nextPage
                        } else {
                            currentEndPage = nextPage
                        }
                        totalPages = paginationInfo.second
                    }
                    
                    // 更新UI状态
                    _uiState.value = _uiState.value.copy(
                        sections = newSections,
                        isLoading = false,
                        isRefreshing = false,
                        isLoadingMore = false,
                        errorMessage = null
                    )
                    
                    // Runs after the state update above, so it sees the new sections with
                    // isLoading and isRefreshing already cleared, which autoSaveCacheIfNeeded
                    // requires before it does anything.
                    autoSaveCacheIfNeeded(noteId)
                    Log.i(TAG, "从缓存更新章节列表: 当前页范围=${currentStartPage}-${currentEndPage}, 总页数=$totalPages, 累计数量=${newSections.size}")
                    // The state is already final here, so the shared isLoading reset after the
                    // branches is skipped.
                    return@launch
                } else {
                    // Cache miss: the page is requested through globalAudioViewModel. A null
                    // result means that page gave nothing and is handled below without an error
                    // message.
                    val newSections: List<Section>? = globalAudioViewModel?.getSectionData(noteId, nextPage)
                    Log.i(TAG, "章节列表网络加载结果: sections=${newSections?.size}, page=$nextPage")
                    if (newSections != null) {
                        val updatedSections = if (isRefresh) {
                            newSections
                        } else {
                            _uiState.value.sections + newSections
                        }
                        
                        // 更新本地分页状态
                        if (isRefresh) {
                            // Unlike the cache branch, the counters move here even when no
                            // pagination info comes back. In that case totalPages keeps its
                            // current value, which is 1 after a refresh reset.
                            currentStartPage = nextPage
                            currentEndPage = nextPage
                        } else {
                            currentEndPage = nextPage
                        }
                        
                        // 从全局缓存中获取总页数信息
                        val paginationInfo = globalAudioViewModel?.getPaginationInfo(noteId)
                        if (paginationInfo != null) {
                            totalPages = paginationInfo.second
                        }
                        
                        _uiState.value = _uiState.value.copy(
                            sections = updatedSections,
                            isLoading = false,
                            isRefreshing = false,
                            isLoadingMore = false,
                            errorMessage = null
                        )
                        
                        Log.i(TAG, "加载章节列表: 当前页范围=${currentStartPage}-${currentEndPage}, 总页数=$totalPages, 本页数量=${newSections.size}, 累计数量=${updatedSections.size}")
                        updatedSections.forEachIndexed { index, section ->
                            Log.i(TAG, "章节[$index]: id=${section.id}, name=${section.name}, noteId=${section.noteId}")
                        }
                    } else {
                        // The page gave no data. A refresh leaves the list empty and an append
                        // keeps what was shown. currentEndPage does not advance, so the next
                        // loadMoreSections asks for the same page again.
                        Log.i(TAG, "没有章节数据: noteId=$noteId, page=$nextPage")
                        _uiState.value = _uiState.value.copy(
                            sections = if (isRefresh) emptyList() else _uiState.value.sections,
                            isLoading = false,
                            isRefreshing = false,
                            isLoadingMore = false,
                            errorMessage = null
                        )
                    }
                }
                
                // Reached only from the network branches, because the cache branch returns early.
                _uiState.value = _uiState.value.copy(
                    isLoading = false
                )
                Log.i(TAG, "章节加载完成: noteId=$noteId, 章节数量=${_uiState.value.sections.size}")
            } catch (e: Exception) {
                Log.e(TAG, "加载章节失败", e)
                // Any exception, from the cache lookup or the fetch, clears all three loading
                // flags in the state and shows its message. The page counters are not rolled back.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    isRefreshing = false,
                    isLoadingMore = false,
                    errorMessage = e.message
                )
            } finally {
                // The field is cleared here as well as in the state, so the guard at the start of
                // loadSections opens again after any outcome.
                isLoadingMore = false
            }
        }
    }
    
    /**
     * 加载更多章节
     */
    fun loadMoreSections(noteId: Int) {
        // Same as loadSections with isRefresh false, so it does nothing once currentEndPage
        // reaches totalPages.
        loadSections(noteId, false)
    }
    
    /**
     * 从缓存加载章节数据
     */
    internal suspend fun loadSectionsWithCache(noteId: Int) {
        // Runs in the caller's coroutine. A non-empty integrated cache is shown directly, and
        // currentEndPage and totalPages are taken from the pagination info; currentStartPage is
        // left as it was. An empty cache, or an exception while reading it, falls back to a
        // refresh.
        Log.i(TAG, "尝试从缓存加载章节数据 - noteId: $noteId")
        
        try {
            val cachedSections = getIntegratedSectionsFromCache(noteId)
            if (cachedSections.isNotEmpty()) {
                Log.i(TAG, "从缓存加载到章节数据: ${cachedSections.size}个章节")
                
                // 更新分页信息
                val paginationInfo = globalAudioViewModel?.getPaginationInfo(noteId)
                if (paginationInfo != null) {
                    // The pair's first element is used as the end of the shown range.
                    currentEndPage = paginationInfo.first
                    totalPages = paginationInfo.second
                    Log.i(TAG, "缓存分页信息: 当前页=${currentEndPage}, 总页数=${totalPages}")
                }
                
                // 更新UI状态
                _uiState.value = _uiState.value.copy(
                    sections = cachedSections,
                    isLoading = false,
                    isRefreshing = false,
                    errorMessage = null
                )
            } else {
                Log.i(TAG, "缓存中无数据，进行网络加载")
                loadSections(noteId, isRefresh = true)
            }
        } catch (e: Exception) {
            Log.e(TAG, "从缓存加载失败，回退到网络加载", e)
            // 缓存加载失败时回退到网络加载
            try {
                // loadSections starts its own coroutine and returns at once. Failures of that load
                // are handled by its own catch; this catch only sees exceptions thrown while
                // starting it.
                loadSections(noteId, isRefresh = true)
            } catch (fallbackError: Exception) {
                Log.e(TAG, "网络加载也失败", fallbackError)
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    isRefreshing = false,
                    errorMessage = "加载章节数据失败: ${fallbackError.message}"
                )
            }
        }
    }
    
    /**
     * 加载包含目标章节的数据（智能定位逻辑）
     */
    internal suspend fun loadSectionsWithTargetSection(noteId: Int, targetSectionId: Int) {
        // Asks the section-position endpoint for the page that contains targetSectionId, shows
        // only that page and records where the target sits in it. A non-zero code, null data or
        // any exception falls through to a refresh from page 1.
        Log.i(TAG, "尝试智能定位到目标章节: noteId=$noteId, targetSectionId=$targetSectionId")
        
        try {
            // 首先调用章节位置接口获取目标章节位置信息
            val ctx = DaibeiApplication.context
            val response = NetworkUtil.getSectionPosition(ctx, targetSectionId)
            if (response.code == 0) {
                // This local totalPages shadows the field of the same name. That is why the field
                // is written through this@NoteEditViewModel further down.
                val totalPages = response.data?.lastPage
                val sectionCount = response.data?.data?.size ?: 0
                Log.d(TAG, "获取章节位置数据成功 - 章节ID: $targetSectionId, 总页数: $totalPages, 数据量: $sectionCount")
                
                val positionData = response.data
                // Each position entry is turned into a Section, and a null createdAt becomes an
                // empty string.
                if (positionData != null) {
                    // 将章节位置数据转换为Section对象并保存到本地缓存
                    val sections = positionData.data.map { sectionWithAudio ->
                        Section(
                            id = sectionWithAudio.id,
                            name = sectionWithAudio.name,
                            noteId = sectionWithAudio.noteId,
                            createdAt = sectionWithAudio.createdAt ?: "",
                            voices = sectionWithAudio.voices,
                            paragraphs = sectionWithAudio.paragraphs
                        )
                    }
                    
                    // 保存到本地缓存
                    saveSectionsToCache(noteId, positionData.currentPage, positionData.lastPage, sections)
                    
                    // 更新本地分页状态
                    currentStartPage = positionData.currentPage
                    // Start and end both become the returned page, so pages on either side can be
                    // loaded by scrolling. With currentPage 3 and lastPage 7, canLoadPrevious and
                    // canLoadMore are both true.
                    currentEndPage = positionData.currentPage
                    this@NoteEditViewModel.totalPages = positionData.lastPage
                    
                    // 更新UI状态
                    _uiState.value = _uiState.value.copy(
                        sections = sections,
                        isLoading = false,
                        isRefreshing = false,
                        errorMessage = null,
                        targetSectionIndex = positionData.currentPageIndex, // 保存目标章节在当前页的索引
                        currentPage = positionData.currentPage, // 保存当前页
                        totalPages = positionData.lastPage // 保存总页数
                    )
                    
                    // The return below skips the refresh fallback, which every other way out of
                    // the try reaches.
                    Log.i(TAG, "智能定位成功: 当前页=${positionData.currentPage}, 目标章节索引=${positionData.currentPageIndex}, 章节数量=${sections.size}")
                    return
                }
            } else {
                Log.e(TAG, "获取章节位置数据失败: ${response.msg}")
            }
        } catch (e: Exception) {
            Log.e(TAG, "智能定位失败，回退到普通分页加载", e)
        }
        // 回退到普通分页加载
        try {
            loadSections(noteId, isRefresh = true)
        } catch (fallbackError: Exception) {
            Log.e(TAG, "普通分页加载也失败", fallbackError)
            _uiState.value = _uiState.value.copy(
                isLoading = false,
                isRefreshing = false,
                errorMessage = "加载章节数据失败: ${fallbackError.message}"
            )
        }
    }
    
    /**
     * 重置分页状态
     */
    internal fun resetPaginationState() {
        // Back to a single page 1 of 1 with both direction guards open. Used at the start of a
        // refresh and by clearData.
        currentStartPage = 1
        currentEndPage = 1
        totalPages = 1
        isLoadingMore = false
        isLoadingPrevious = false
    }
    
    /**
     * 在章节数据非空且不在加载中时自动保存缓存
     */
    private fun autoSaveCacheIfNeeded(noteId: Int) {
        // Skipped while the list is empty or while a load or refresh is marked in progress. The
        // page numbers come from getCurrentPage and getTotalPages, each falling back to 1 when
        // they return null.
        val currentState = _uiState.value
        if (currentState.sections.isNotEmpty() && !currentState.isLoading && !currentState.isRefreshing) {
            val page = getCurrentPage() ?: 1
            val lastPage = getTotalPages() ?: 1
            saveSectionsToCache(noteId, page, lastPage, currentState.sections)
            Log.i(TAG, "自动保存缓存 - noteId: $noteId, 当前页: $page/$lastPage, 章节数量: ${currentState.sections.size}")
        }
    }
    
    /**
     * 保存章节数据到本地缓存 - 已弃用，仅记录日志
     */
    private fun saveSectionsToCache(noteId: Int, page: Int, totalPages: Int, sections: List<Section>) {
        // Only logs, and only when a globalAudioViewModel is present. Nothing is stored.
        globalAudioViewModel?.let {
            Log.i(TAG, "弃用 保存章节数据到缓存 - noteId: $noteId, page: $page/$totalPages, sections: ${sections.size}")
        }
    }
    
    /**
     * 检查是否可以加载更多数据
     */
    fun canLoadMore(): Boolean {
        // Mirrors the page check in loadSections, plus the forward-load flag. With pages up to 4
        // of 4 shown, it is false.
        return currentEndPage < totalPages && !isLoadingMore
    }
    
    /**
     * 检查是否可以加载之前的数据
     */
    fun canLoadPrevious(): Boolean {
        // True when a page before currentStartPage exists and no backward load is running. After
        // the position path lands on page 3, it is true.
        return currentStartPage > 1 && !isLoadingPrevious
    }
    
    /**
     * 获取当前页码
     */
    fun getCurrentPage(): Int? {
        // Reports currentEndPage, the last page in the shown range, not the first.
        return if (currentEndPage > 0) currentEndPage else null
    }
    
    /**
     * 获取总页数
     */
    fun getTotalPages(): Int? {
        return if (totalPages > 0) totalPages else null
    }
    
    /**
     * 检查目标章节是否存在于当前数据中
     */
    fun isTargetSectionLoaded(): Boolean {
        // With no target set, it answers true, the same as when the target is present.
        val targetId = _uiState.value.targetSectionId ?: return true
        return _uiState.value.sections.any { it.id == targetId }
    }
    
    /**
     * 获取目标章节在列表中的索引（0-based）
     */
    fun getTargetSectionIndex(): Int? {
        // The index counts across all shown pages. The targetSectionIndex from the position
        // endpoint counts only within its single page. After an earlier page of 10 sections is
        // prepended, a page index of 2 becomes 12 here.
        val targetId = _uiState.value.targetSectionId ?: return null
        val index = _uiState.value.sections.indexOfFirst { it.id == targetId }
        return if (index >= 0) index else null
    }
    
    /**
     * 清除目标章节信息
     */
    fun clearTargetSection() {
        _uiState.value = _uiState.value.copy(
            targetSectionId = null
        )
    }
    
    /**
     * 智能加载章节数据（使用新的缓存管理）
     */
    private suspend fun smartLoadSections(noteId: Int, page: Int): List<Section>? {
        // A null result, including when there is no globalAudioViewModel, means a cache miss. The
        // callers then fetch the page with getSectionData.
        val loadResult = globalAudioViewModel?.getSmartSectionData(noteId, page)
        return if (loadResult != null) {
            Log.i(TAG, "从GlobalAudioViewModel缓存获取章节数据 - noteId: $noteId, page: $page, sections: ${loadResult.size}")
            loadResult
        } else {
            Log.d(TAG, "缓存中无数据，进行网络请求 - noteId: $noteId, page: $page")
            null
        }
    }
    
    /**
     * 从缓存追加后续章节
     */
    fun appendCachedSections(cachedSections: List<Section>, page: Int) {
        Log.d(TAG, "从缓存添加后续章节 - 页码: $page, 章节数量: ${cachedSections.size}")
        // The end of the range becomes the given page, and totalPages is not updated.
        currentEndPage = page
        val currentState = _uiState.value
        val newSections = currentState.sections.toMutableList()
        newSections.addAll(cachedSections)
        _uiState.value = currentState.copy(
            sections = newSections,
            isLoadingMore = false
        )
        // The note id comes from the loaded note and falls back to 0 when none is loaded.
        autoSaveCacheIfNeeded(currentState.note?.id ?: 0)
    }
    
    /**
     * 从缓存前置之前章节
     */
    fun prependCachedSections(cachedSections: List<Section>, page: Int) {
        Log.d(TAG, "从缓存添加之前章节 - 页码: $page, 章节数量: ${cachedSections.size}")
        // The start of the range becomes the given page. The new sections go before the existing
        // ones to keep page order.
        currentStartPage = page
        val currentState = _uiState.value
        val newSections = cachedSections.toMutableList()
        newSections.addAll(currentState.sections)
        _uiState.value = currentState.copy(
            sections = newSections,
            isLoadingPrevious = false
        )
        autoSaveCacheIfNeeded(currentState.note?.id ?: 0)
    }

    /**
     * 刷新章节列表（完全清除缓存并重新加载）
     */
    fun refreshSections(noteId: Int) {
        // The cache clear is called before loadSections launches its coroutine.
        Log.i(TAG, "刷新章节列表，清除缓存")
        globalAudioViewModel?.clearNotePaginationCache(noteId)
        loadSections(noteId, isRefresh = true)
    }
    
    /**
     * 强制刷新所有数据（包括缓存）
     */
    fun forceRefresh(noteId: Int, targetSectionId: Int? = null) {
        Log.i(TAG, "强制刷新数据 - noteId: $noteId, targetSectionId: $targetSectionId")
        // Unlike refreshSections, this also drops the loaded note, empties the list and sets the
        // new target before loadNote reloads everything. The screen therefore shows the refreshing
        // state without the old note or sections.
        globalAudioViewModel?.clearNotePaginationCache(noteId)
        _uiState.value = _uiState.value.copy(
            note = null,
            sections = emptyList(),
            isRefreshing = true,
            errorMessage = null,
            targetSectionId = targetSectionId
        )
        loadNote(noteId, targetSectionId)
    }
    
    /**
     * The rename uses the same update request as category changes, and that request also carries
     * visibility and category ids. The current isHidden (0 when null) and selectedCategoryIds are
     * sent with the new name. On success the note in state is renamed locally and a NAME_UPDATED
     * event is emitted.
     */
    fun updateNoteName(newName: String) {
        viewModelScope.launch {
            try {
                _uiState.value = _uiState.value.copy(isLoading = true)
                val ctx = DaibeiApplication.context
                val currentNote = _uiState.value.note
                
                // Returning from inside try still runs finally, so isLoading is cleared on this
                // path too.
                if (currentNote == null) {
                    _uiState.value = _uiState.value.copy(
                        errorMessage = "笔记信息不存在"
                    )
                    Log.e(TAG, "更新笔记名称失败: 笔记信息不存在")
                    return@launch
                }
                
                val response = NetworkUtil.updateNote(
                    ctx, 
                    currentNote.id, 
                    newName, 
                    currentNote.isHidden ?: 0, 
                    _uiState.value.selectedCategoryIds
                )
                
                if (response.code == 0) {
                    val updatedNote = currentNote.copy(name = newName)
                    
                    _uiState.value = _uiState.value.copy(
                        note = updatedNote,
                        successMessage = "笔记名称更新成功"
                    )
                    
                    Log.i(TAG, "笔记名称更新成功: $newName")
                    
                    // 发送更新事件
                    DaibeiApplication.getInstance().emitNoteUpdateEvent(
                        NoteUpdateEvent(updatedNote.id, updatedNote, NoteUpdateType.NAME_UPDATED)
                    )
                } else {
                    _uiState.value = _uiState.value.copy(
                        errorMessage = response.msg
                    )
                    Log.e(TAG, "更新笔记名称失败: ${response.msg}")
                }

            } catch (e: Exception) {
                Log.e(TAG, "更新笔记名称失败", e)
                _uiState.value = _uiState.value.copy(
                    errorMessage = e.message
                )
            } finally {
                _uiState.value = _uiState.value.copy(isLoading = false)
            }
        }
    }
    
    /**
     * 获取分页缓存统计信息
     */
    fun getPaginationCacheStats(): String {
        // Without a globalAudioViewModel, the fixed fallback text is returned instead of stats.
        val stats = globalAudioViewModel?.getPaginationCacheStats()
        return stats?.toString() ?: "无缓存管理器"
    }
    
    /**
     * 获取最后访问的笔记ID
     */
    fun getLastAccessedNoteId(): Int? {
        return lastAccessedNoteId
    }
    
    /**
     * 更新最后访问的笔记ID
     */
    fun updateLastAccessedNoteId(noteId: Int) {
        // The id is held only in this field; clearData also resets it.
        Log.i(TAG, "更新最后访问笔记ID: $lastAccessedNoteId -> $noteId")
        lastAccessedNoteId = noteId
    }

    /**
     * 清除最后访问的笔记ID
     */
    fun clearLastAccessedNoteId() {
        Log.i(TAG, "清除最后访问笔记ID: $lastAccessedNoteId")
        lastAccessedNoteId = null
    }
    
    /**
     * 检查是否为同一个笔记
     */
    fun isSameNoteAsLastAccess(noteId: Int): Boolean {
        // False when no id is recorded, because an Int never equals null.
        return lastAccessedNoteId == noteId
    }
    
    /**
     * 清除错误信息
     */
    fun clearError() {
        _uiState.value = _uiState.value.copy(errorMessage = null)
    }
    
    /**
     * 清除成功消息
     */
    fun clearSuccessMessage() {
        _uiState.value = _uiState.value.copy(successMessage = null)
    }

    /**
     * 从缓存获取章节数据
     */
    internal fun getIntegratedSectionsFromCache(noteId: Int): List<cn.bravovio.learn.model.Section> {
        // Empty when there is no globalAudioViewModel, which loadSectionsWithCache treats as a
        // cache miss.
        return globalAudioViewModel?.getIntegratedSections(noteId) ?: emptyList()
    }
    
    /**
     * 获取建议的下一页页码
     */
    private fun getSuggestedNextPage(noteId: Int): Int {
        // Page 1 when there is no globalAudioViewModel.
        return globalAudioViewModel?.getSuggestedNextPage(noteId) ?: 1
    }
    
    /**
     * 检查缓存是否有特定页的数据
     */
    private fun hasPageCache(noteId: Int, page: Int): Boolean {
        // False when there is no globalAudioViewModel.
        return globalAudioViewModel?.hasSectionPageCache(noteId, page) ?: false
    }
    
    /**
     * 清除所有数据
     */
    fun clearData() {
        // Resets the state to a fresh NoteEditUiState and the page range to 1 of 1, and forgets
        // the last note. The categories flow and the globalAudioViewModel cache are left as they
        // are.
        Log.i(TAG, "清除所有数据")
        _uiState.value = NoteEditUiState()
        resetPaginationState()
        lastAccessedNoteId = null
    }
    
    /**
     * 更新笔记分类
     */
    fun updateNoteCategory(noteId: Int, categoryIds: List<Int>) {
        viewModelScope.launch {
            try {
                _uiState.value = _uiState.value.copy(isLoading = true)
                val ctx = DaibeiApplication.context
                // note/edit sets the name and visibility too, so the loaded note's own are sent.
                val note = _uiState.value.note
                // Without a loaded note there is no name to send, so the category-only request is
                // used instead.
                val response = if (note != null) {
                    NetworkUtil.updateNote(ctx, noteId, note.name, note.isHidden ?: 0, categoryIds)
                } else {
                    NetworkUtil.updateNoteCategory(ctx, noteId, categoryIds)
                }
                // selectedCategoryIds changes only after the server accepts the update, so a
                // failed request leaves the previous selection in state.
                if (response.code == 0) {
                    _uiState.value = _uiState.value.copy(
                        selectedCategoryIds = categoryIds,
                        successMessage = "分类更新成功"
                    )
                }
                else{
                    _uiState.value = _uiState.value.copy(
                        errorMessage = response.msg
                    )
                }
            } catch (e: Exception) {
                Log.e(TAG, "更新分类失败", e)
                _uiState.value = _uiState.value.copy(
                    errorMessage = e.message
                )
            } finally {
                _uiState.value = _uiState.value.copy(isLoading = false)
            }
        }
    }
    
    /**
     * 删除笔记
     */
    fun deleteNote(noteId: Int, onSuccess: () -> Unit) {
        viewModelScope.launch {
            try {
                _uiState.value = _uiState.value.copy(isLoading = true)
                val ctx = DaibeiApplication.context
                val response = NetworkUtil.deleteNote(ctx, noteId)
                // Only a zero code counts as success. The note's pagination cache is then dropped
                // and a DELETED event is emitted if a note was loaded, before onSuccess runs.
                if (response.code == 0) {
                    globalAudioViewModel?.clearNotePaginationCache(noteId)
                    
                    // 发送删除事件
                    val deletedNote = _uiState.value.note
                    if (deletedNote != null) {
                        DaibeiApplication.getInstance().emitNoteUpdateEvent(
                            NoteUpdateEvent(noteId, deletedNote, NoteUpdateType.DELETED)
                        )
                    }
                    
                    // onSuccess runs inside try, before finally clears isLoading. An exception it
                    // throws is therefore reported as a delete failure.
                    onSuccess()
                } else {
                    _uiState.value = _uiState.value.copy(
                        errorMessage = response.msg
                    )
                }
            } catch (e: Exception) {
                Log.e(TAG, "删除笔记失败", e)
                _uiState.value = _uiState.value.copy(
                    errorMessage = e.message
                )
            } finally {
                _uiState.value = _uiState.value.copy(isLoading = false)
            }
        }
    }


    /**
     * 删除章节
     */
    fun deleteSection(sectionId: Int, noteId: Int) {
        viewModelScope.launch {
            try {
                _uiState.value = _uiState.value.copy(isLoading = true)
                val ctx = DaibeiApplication.context
                val response = NetworkUtil.deleteSection(ctx, sectionId)
                if (response.code == 0) {
                    globalAudioViewModel?.clearNotePaginationCache(noteId)
                    // The deleted section is removed from the shown list locally instead of
                    // reloading. The page counters stay as they were, so the range still counts
                    // the page the section came from.
                    val updatedSections = _uiState.value.sections.filter { it.id != sectionId }
                    _uiState.value = _uiState.value.copy(
                        sections = updatedSections,
                        successMessage = "章节删除成功"
                    )
                } else {
                    _uiState.value = _uiState.value.copy(
                        errorMessage = response.msg
                    )
                }
            } catch (e: Exception) {
                Log.e(TAG, "删除章节失败", e)
                _uiState.value = _uiState.value.copy(
                    errorMessage = e.message
                )
            } finally {
                _uiState.value = _uiState.value.copy(isLoading = false)
            }
        }
    }

    /**
     * 加载之前章节（向上滚动加载）
     */
    fun loadPreviousSections(noteId: Int) {
        // Nothing to do while a backward load runs or when page 1 is already the first page shown.
        if (isLoadingPrevious || currentStartPage <= 1) return
        
        viewModelScope.launch {
            try {
                isLoadingPrevious = true
                _uiState.value = _uiState.value.copy(isLoadingPrevious = isLoadingPrevious)
                
                val ctx = DaibeiApplication.context
                // The page just before the shown range. With pages 4 to 6 shown, page 3 is loaded
                // and put in front, making the range 3 to 6.
                val targetPage = currentStartPage - 1
                
                // 首先尝试从缓存获取数据
                val cachedSections = smartLoadSections(noteId, targetPage)
                if (cachedSections != null) {
                    Log.i(TAG, "从缓存获取之前章节: page=$targetPage, sections=${cachedSections.size}")
                    
                    // Cache hit: the page is prepended without reading pagination info, so
                    // totalPages is unchanged. Only this branch autosaves.
                    val newSections = cachedSections + _uiState.value.sections
                    currentStartPage = targetPage
                    
                    // 更新UI状态
                    _uiState.value = _uiState.value.copy(
                        sections = newSections,
                        isLoadingPrevious = false,
                        errorMessage = null
                    )
                    
                    // 自动保存缓存
                    autoSaveCacheIfNeeded(noteId)
                    Log.i(TAG, "从缓存加载之前章节完成: 当前页范围=${currentStartPage}-${currentEndPage}, 累计数量=${newSections.size}")
                } else {
                    // 缓存未命中，从网络加载
                    val cachedSections2: List<Section>? = globalAudioViewModel?.getSectionData(noteId, targetPage)
                    Log.i(TAG, "加载之前章节网络结果: sections=${cachedSections2?.size}, page=$targetPage")
                    // Network result: the page is prepended, and totalPages is refreshed from
                    // pagination info when it is available.
                    if (cachedSections2 != null) {
                        val newSections = cachedSections2 + _uiState.value.sections
                        currentStartPage = targetPage
                        
                        // 从全局缓存中获取总页数信息
                        val paginationInfo = globalAudioViewModel?.getPaginationInfo(noteId)
                        if (paginationInfo != null) {
                            totalPages = paginationInfo.second
                        }
                        
                        _uiState.value = _uiState.value.copy(
                            sections = newSections,
                            isLoadingPrevious = false,
                            errorMessage = null
                        )
                        
                        Log.i(TAG, "加载之前章节完成: 当前页范围=${currentStartPage}-${currentEndPage}, 总页数=${totalPages}, 本页数量=${cachedSections2.size}, 累计数量=${newSections.size}")
                    } else {
                        // Unlike loadSections, an empty fetch here is reported as an error.
                        // currentStartPage stays put, so the next call tries the same page again.
                        _uiState.value = _uiState.value.copy(
                            isLoadingPrevious = false,
                            errorMessage = "加载章节数据失败"
                        )
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "加载之前章节失败", e)
                _uiState.value = _uiState.value.copy(
                    isLoadingPrevious = false,
                    errorMessage = e.message
                )
            } finally {
                // The field is cleared after every outcome. The state's own isLoadingPrevious is
                // cleared in each branch above.
                isLoadingPrevious = false
            }
        }
    }

    
}
