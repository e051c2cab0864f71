/*
 * Keeps pages of sections in memory per note id and fetches missing pages through NetworkUtil. One
 * instance per process holds a map from note id to that note's cached pages. Every path that
 * stores a page goes through savePageToCache, which first evicts the least recently touched note
 * when a new note would exceed ten. Reads go cache-first through getSections, and loadNextPage and
 * loadPreviousPage work out neighbouring page numbers from the pages already cached. Each change
 * to the cache (page added, pages or notes cleared, section replaced) is published on
 * dataUpdateEvents with the note's merged section list, so observers can redraw without querying
 * again.
 */
package cn.bravovio.learn.repository

import android.content.Context
import android.util.Log

import cn.bravovio.learn.model.Section
import cn.bravovio.learn.model.SectionListResponse
import cn.bravovio.learn.model.SectionPositionResponse
import cn.bravovio.learn.network.ApiResponse
import cn.bravovio.learn.network.NetworkUtil

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * 章节数据仓库类
 * 负责管理章节的缓存、分页加载和数据同步
 */
class SectionRepository private constructor(private val context: Context) {
    
    companion object {
        private const val TAG = "SectionRepository"
        /**
         * The limit is checked only before a new note id is inserted, so the map never holds more
         * than ten notes.
         */
        private const val MAX_CACHE_SIZE = 10 // 最多缓存10个笔记的数据
        
        /**
         * Volatile lets threads that read instance outside the synchronized block see a completed
         * write, which the double-checked lookup below relies on.
         */
        @Volatile
        private var instance: SectionRepository? = null
        
        fun getInstance(context: Context): SectionRepository {
            return instance ?: synchronized(this) {
                // Only the application context is kept, so the long-lived singleton holds no
                // shorter-lived context passed by a caller. The context of the first caller wins
                // and later arguments are ignored.
                instance ?: SectionRepository(context.applicationContext).also { instance = it }
            }
        }
    }
    
    // 按笔记ID保存的分页缓存
    private val caches: MutableMap<Int, NotePaginationCache> = LinkedHashMap()
    
    // 数据更新事件流 - 通知UI层数据变化
    private val _dataUpdateEvents = MutableSharedFlow<SectionDataUpdateEvent>(replay = 1, extraBufferCapacity = Channel.UNLIMITED)
    /**
     * Read-only view for collectors. Only the repository emits, through emitDataUpdateEvent.
     */
    val dataUpdateEvents: SharedFlow<SectionDataUpdateEvent> = _dataUpdateEvents.asSharedFlow()
    
    /**
     * 清理过期缓存
     */
    private fun cleanExpiredCache() {
        // This runs only when the note being saved has no cached entry yet. At 10 or more notes,
        // the entry with the oldest lastAccessTime is dropped. On a tie, the entry
        // that comes first in the map's insertion order is dropped.
        if (caches.size >= MAX_CACHE_SIZE) {
            // 找出最久未访问的笔记
            val oldestCache = caches.values.minByOrNull { it.lastAccessTime }
            // Observers of the evicted note get CACHE_CLEARED with an empty list, the same signal
            // clearNoteCache sends.
            oldestCache?.let {
                caches.remove(it.noteId)
                Log.i(TAG, "清理过期缓存 - noteId: ${it.noteId}")
                emitDataUpdateEvent(SectionDataUpdateEvent(it.noteId, emptyList(), UpdateType.CACHE_CLEARED))
            }
        }
    }
    
    /**
     * 发送数据更新事件
     */
    private fun emitDataUpdateEvent(event: SectionDataUpdateEvent) {
        try {
            // tryEmit never suspends, so it can be called from non-suspending methods. With replay
            // 1, a late subscriber receives only the latest event. The extra buffer is unbounded,
            // so events are kept while a subscriber has not yet taken earlier ones.
            val emitted = _dataUpdateEvents.tryEmit(event)
            Log.d(TAG, "发送数据更新事件 - noteId: ${event.noteId}, 类型: ${event.updateType}, 章节数量: ${event.updatedSections.size}, 发送结果: $emitted")
            if (!emitted) {
                Log.w(TAG, "数据更新事件发送失败 - 可能没有活跃的订阅者")
            }
        } catch (e: Exception) {
            Log.e(TAG, "发送数据更新事件失败", e)
        }
    }
    
    /**
     * 从缓存中获取指定页面数据
     */
    private fun getPageFromCache(noteId: Int, page: Int): List<Section>? {
        // If the note exists, its access time is refreshed even when the requested page is absent,
        // so probing a missing page still protects the note from eviction.
        val cache = caches[noteId]
        cache?.lastAccessTime = System.currentTimeMillis()
        return cache?.pages?.get(page)?.data
    }
    
    /**
     * 从网络加载指定页面数据
     */
    private suspend fun loadFromNetwork(noteId: Int, page: Int): List<Section>? {
        return try {
            // Any exception, including one thrown here, is caught below and turned into null.
            // Nothing is cached on failure.
            val response = NetworkUtil.getNoteSections(context, noteId, page)
            // Success requires both code 0 and a non-null body. A code-0 reply without data counts
            // as a failure.
            if (response.code == 0 && response.data != null) {
                val sectionList = response.data
                // The page is stored under the currentPage the server reports, not the requested
                // page number. If the two differ, a later lookup of the requested page will miss
                // and fetch again.
                val pageData = SectionPageData(
                    currentPage = sectionList.currentPage,
                    lastPage = sectionList.lastPage,
                    data = sectionList.data
                )
                
                // 保存到缓存
                savePageToCache(noteId, pageData)
                
                Log.i(TAG, "网络加载成功 - noteId: $noteId, page: $page, 章节数量: ${sectionList.data.size}")
                sectionList.data
            } else {
                Log.e(TAG, "网络加载失败 - noteId: $noteId, page: $page, code: ${response.code}, msg: ${response.msg}")
                null
            }
        } catch (e: Exception) {
            Log.e(TAG, "网络加载异常 - noteId: $noteId, page: $page", e)
            null
        }
    }
    
    /**
     * 将页面数据保存到缓存
     */
    private fun savePageToCache(noteId: Int, pageData: SectionPageData) {
        // Eviction runs before getOrPut, so the note being added can never be picked as the
        // victim. Adding another page to an already cached note never evicts anything.
        if (!caches.containsKey(noteId)) cleanExpiredCache()
        
        val cache = caches.getOrPut(noteId) { NotePaginationCache(noteId) }
        // A page that is already cached is replaced whole.
        cache.pages[pageData.currentPage] = pageData
        cache.lastAccessTime = System.currentTimeMillis()
        
        // The PAGE_ADDED event below carries every cached section of the note merged in page
        // order, not just the new page.
        Log.i(TAG, "保存到缓存 - noteId: $noteId, page: ${pageData.currentPage}, 章节数量: ${pageData.data.size}")
        
        // 发送数据更新事件
        emitDataUpdateEvent(SectionDataUpdateEvent(
            noteId = noteId,
            updatedSections = getAllCachedSections(noteId),
            updateType = UpdateType.PAGE_ADDED
        ))
    }
    
    /**
     * 清除所有缓存
     */
    fun clearAllCache() {
        // Keys are copied before clearing so a CACHE_CLEARED event can still be sent for each note
        // afterwards.
        val noteIds = caches.keys.toList()
        caches.clear()
        Log.i(TAG, "清除所有缓存")
        
        // 为每个被清理的笔记发送清理事件
        noteIds.forEach { noteId ->
            emitDataUpdateEvent(SectionDataUpdateEvent(noteId, emptyList(), UpdateType.CACHE_CLEARED))
        }
    }
    
    /**
     * 清除指定笔记的缓存
     */
    fun clearNoteCache(noteId: Int) {
        // The event is sent even if the note had no cache entry.
        caches.remove(noteId)
        Log.i(TAG, "清除笔记缓存 - noteId: $noteId")
        emitDataUpdateEvent(SectionDataUpdateEvent(noteId, emptyList(), UpdateType.CACHE_CLEARED))
    }
    
    /**
     * 清除指定笔记大于等于指定页码的缓存页面
     */
    fun clearPagesFromPage(noteId: Int, fromPage: Int) {
        val cache = caches[noteId]
        if (cache != null) {
            // Matching keys are collected into a list first, so the map is not changed while its
            // key set is being iterated. For example, with pages 1, 2 and 3 cached and fromPage 2,
            // pages 2 and 3 are removed.
            val pagesToRemove = cache.pages.keys.filter { it >= fromPage }
            pagesToRemove.forEach { page ->
                cache.pages.remove(page)
                Log.i(TAG, "清除页码缓存 - noteId: $noteId, page: $page")
            }
            if (pagesToRemove.isNotEmpty()) {
                cache.lastAccessTime = System.currentTimeMillis()
                Log.i(TAG, "清除页码缓存完成 - noteId: $noteId, 清除页码: ${pagesToRemove.joinToString(",")}")
                // The type is CACHE_CLEARED, but the list holds the remaining sections (page 1's
                // in the example above), so subscribers should read the list rather than assume it
                // is empty.
                emitDataUpdateEvent(SectionDataUpdateEvent(noteId, getAllCachedSections(noteId), UpdateType.CACHE_CLEARED))
            }
        } else {
            Log.w(TAG, "笔记缓存不存在，无法清除页码 - noteId: $noteId")
        }
    }
    
    /**
     * 确保第一页数据已加载（如果需要的话）
     */
    suspend fun ensureFirstPageLoaded(noteId: Int): Boolean {
        Log.i(TAG, "确保第一页数据已加载 - noteId: $noteId")
        
        // Any cached page counts, so a note that holds only a page reached through
        // loadPageBySectionPosition returns true without page 1 being loaded.
        return if (hasAnyCache(noteId)) {
            Log.i(TAG, "已有缓存数据 - noteId: $noteId")
            true
        } else {
            // 从第一页开始加载
            getSections(noteId, 1) != null
        }
    }
    
    /**
     * 获取所有缓存的章节（合并所有页面）
     */
    fun getAllCachedSections(noteId: Int): List<Section> {
        // Pages are concatenated in ascending page order with no regard to gaps. With pages 3 and
        // 1 cached, the result is page 1's sections followed by page 3's.
        val cache = caches[noteId] ?: return emptyList()
        val allSections = mutableListOf<Section>()
        
        // 按页码顺序合并所有章节
        cache.pages.values.sortedBy { it.currentPage }.forEach { pageData ->
            allSections.addAll(pageData.data)
        }
        
        Log.i(TAG, "获取所有缓存章节 - noteId: $noteId, 总数量: ${allSections.size}")
        return allSections
    }
    
    /**
     * 获取缓存统计信息
     */
    fun getCacheStats(): CacheStatistics {
        // Totals across all cached notes: notes, pages, and sections summed over every page.
        val totalNotes = caches.size
        val totalPages = caches.values.sumOf { it.pages.size }
        val totalSections = caches.values.sumOf { cache ->
            cache.pages.values.sumOf { pageData -> pageData.data.size }
        }
        
        return CacheStatistics(
            totalNotes,
            totalPages,
            totalSections
        )
    }
    
    /**
     * 获取指定笔记的缓存页面列表
     */
    fun getCachedPages(noteId: Int): List<Int> {
        // The key order follows the pages map and is not sorted here. Callers take the min or max
        // themselves.
        return caches[noteId]?.pages?.keys?.toList() ?: emptyList()
    }
    
    /**
     * 获取整合后的章节数据（基于缓存）
     * 与getAllCachedSections功能相同
     */
    fun getIntegratedSections(noteId: Int): List<Section> {
        return getAllCachedSections(noteId)
    }
    
    /**
     * 获取指定页面数据
     */
    fun getPage(noteId: Int, page: Int): SectionPageData? {
        val cache = caches[noteId]
        // Like getPageFromCache, this refreshes the note's access time whenever the note exists.
        cache?.lastAccessTime = System.currentTimeMillis()
        return cache?.pages?.get(page)
    }
    
    /**
     * 获取分页信息
     */
    fun getPaginationInfo(noteId: Int): Pair<Int, Int>? {
        val cache = caches[noteId] ?: return null
        // The total comes from the largest lastPage reported by any cached page. The first value
        // is the highest cached page number. For example, pages 1 and 2 cached with lastPage 5
        // gives (2, 5).
        val lastPageData = cache.pages.values.maxByOrNull { it.lastPage }
        return if (lastPageData != null) {
            // The pages map is non-empty whenever lastPageData is non-null, so the highest key
            // exists on this branch.
            val maxPage = cache.pages.keys.maxOrNull() ?: 1
            val totalPages = lastPageData.lastPage
            maxPage to totalPages
        } else null
    }
    
    /**
     * 获取分页状态信息
     */
    fun getPaginationStatus(noteId: Int): Triple<Boolean, Boolean, String> {
        // Returns (can load previous, can load next, label). Gaps inside the range are not
        // reflected.
        val paginationInfo = getPaginationInfo(noteId)
        if (paginationInfo == null) {
            return Triple(false, false, "无分页信息")
        }
        
        val (currentPage, totalPages) = paginationInfo
        val cachedPages = getCachedPages(noteId)
        val minPage = cachedPages.minOrNull() ?: 1
        val maxPage = currentPage
        
        // Example: cached pages 2 and 3 with 5 in total gives (true, true, "第 2-3 页 (共 5 页)").
        val canLoadPrevious = minPage > 1
        val canLoadNext = maxPage < totalPages
        val pageRange = if (minPage == maxPage) {
            "第 $minPage 页"
        } else {
            "第 $minPage-$maxPage 页"
        }
        val statusText = "$pageRange (共 $totalPages 页)"
        
        return Triple(canLoadPrevious, canLoadNext, statusText)
    }
    
    /**
     * 获取章节数据（智能分页加载）
     */
    suspend fun getSections(noteId: Int, page: Int): List<Section>? {
        Log.i(TAG, "获取章节数据 - noteId: $noteId, page: $page")
        
        // 1. 检查缓存
        val cachedData = getPageFromCache(noteId, page)
        // A page that is cached but empty is returned as an empty list and does not trigger a
        // network load.
        if (cachedData != null) {
            Log.i(TAG, "从缓存获取章节数据 - noteId: $noteId, page: $page, 章节数量: ${cachedData.size}")
            return cachedData
        }
        
        // 2. 从网络加载
        Log.i(TAG, "缓存未命中，从网络加载 - noteId: $noteId, page: $page")
        // Null means the network load failed. A successful load also stores the page and emits
        // PAGE_ADDED.
        return loadFromNetwork(noteId, page)
    }
    
    /**
     * 检查缓存是否存在
     */
    fun hasAnyCache(noteId: Int): Boolean {
        return caches[noteId]?.pages?.isNotEmpty() ?: false
    }
    
    /**
     * 检查指定页面是否已缓存
     */
    fun hasPage(noteId: Int, page: Int): Boolean {
        return caches[noteId]?.pages?.containsKey(page) ?: false
    }
    
    /**
     * 智能加载下一页（向后拓展）
     */
    suspend fun loadNextPage(noteId: Int): List<Section>? {
        val paginationInfo = getPaginationInfo(noteId)
        if (paginationInfo == null) {
            Log.w(TAG, "无分页信息，无法加载下一页 - noteId: $noteId")
            return null
        }
        
        val (currentPage, totalPages) = paginationInfo
        // The next page follows the highest cached page, not the page the user is viewing. With
        // pages 1 and 2 cached and a lastPage of 2, nothing is loaded and null is returned.
        val nextPage = currentPage + 1
        
        // 检查是否已到达最后一页
        if (nextPage > totalPages) {
            Log.i(TAG, "已到达最后一页 - noteId: $noteId, currentPage: $currentPage, lastPage: $totalPages")
            return null
        }
        
        Log.i(TAG, "加载下一页 - noteId: $noteId, nextPage: $nextPage")
        return getSections(noteId, nextPage)
    }
    
    /**
     * 智能加载上一页（向前拓展）
     */
    suspend fun loadPreviousPage(noteId: Int): List<Section>? {
        // The previous page is one below the lowest cached page. With pages 3 and 4 cached, page 2
        // is requested. When page 1 is already cached, null is returned.
        val cachedPages = getCachedPages(noteId)
        if (cachedPages.isEmpty()) {
            Log.w(TAG, "无缓存数据，无法加载上一页 - noteId: $noteId")
            return null
        }
        
        val currentMinPage = cachedPages.minOrNull() ?: 1
        val previousPage = currentMinPage - 1
        
        // 检查是否已到达第一页
        if (previousPage < 1) {
            Log.i(TAG, "已到达第一页 - noteId: $noteId, currentMinPage: $currentMinPage")
            return null
        }
        
        Log.i(TAG, "加载上一页 - noteId: $noteId, previousPage: $previousPage")
        return getSections(noteId, previousPage)
    }
    
    /**
     * 保存页面数据到缓存（供外部直接调用）
     */
    fun savePage(noteId: Int, pageData: SectionPageData) {
        // Same path as network loads: eviction, storage under pageData.currentPage, and a
        // PAGE_ADDED event.
        savePageToCache(noteId, pageData)
    }
    
    /**
     * 根据目标章节ID加载其所在页面（使用position API）
     */
    suspend fun loadPageBySectionPosition(sectionId: Int): Boolean {
        Log.i(TAG, "📍 开始按位置加载页面 - sectionId: $sectionId")
        Log.i(TAG, "🔍 参数验证 - sectionId是否有效: ${sectionId > 0}")
        
        // Ids of zero or below are rejected without a network call.
        if (sectionId <= 0) {
            Log.w(TAG, "❌ 无效的sectionId: $sectionId")
            return false
        }
        
        try {
            Log.i(TAG, "🌐 调用位置API - sectionId: $sectionId")
            val response = NetworkUtil.getSectionPosition(context, sectionId)
            Log.i(TAG, "📥 位置API响应 - code: ${response.code}, msg: ${response.msg}")
            
            if (response.code == 0 && response.data != null) {
                val positionResponse = response.data
                val sections = positionResponse.data
                // The note id is taken from the first section returned, so an empty page cannot be
                // stored and yields false.
                val noteId = sections.firstOrNull()?.noteId
                
                Log.i(TAG, "✅ 位置API成功 - noteId: $noteId, 章节数量: ${sections.size}")
                Log.i(TAG, "🎯 目标章节是否在结果中: ${sections.any { it.id == sectionId }}")
                
                if (noteId != null) {
                    // 保存整页数据到缓存
                    val pageData = SectionPageData(
                        currentPage = positionResponse.currentPage,
                        lastPage = positionResponse.lastPage,
                        data = sections
                    )
                    
                    // The page is stored under the note id from the response and the page number
                    // the server reports.
                    savePageToCache(noteId, pageData)
                    Log.i(TAG, "💾 位置数据已保存到缓存")
                    return true
                } else {
                    Log.w(TAG, "⚠️ 无法从响应中获取noteId")
                    return false
                }
            } else {
                Log.w(TAG, "❌ 位置API失败 - code: ${response.code}, msg: ${response.msg}")
                return false
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "💥 位置加载异常", e)
            return false
        }
    }
    
    /**
     * 智能加载章节：有目标章节时优先按位置加载，失败则加载第一页
     */
    suspend fun loadSectionsSmartly(noteId: Int, targetSectionId: Int? = null): Boolean {
        Log.i(TAG, "🧠 开始智能加载 - noteId: $noteId, targetSectionId: $targetSectionId")
        Log.i(TAG, "📋 参数验证 - noteId有效: ${noteId > 0}, targetSectionId有效: ${targetSectionId != null && targetSectionId > 0}")
        
        try {
            // 如果有目标章节，使用位置API优先加载
            if (targetSectionId != null && targetSectionId > 0) {
                Log.i(TAG, "🎯 使用位置API优先加载目标章节: $targetSectionId")
                
                // On success, the position page is cached under the note id found in the response,
                // which is not checked against the noteId argument.
                if (loadPageBySectionPosition(targetSectionId)) {
                    Log.i(TAG, "✅ 位置API加载成功")
                    return true
                } else {
                    Log.w(TAG, "⚠️ 位置API加载失败，回退到全量加载")
                    // 继续执行下面的全量加载逻辑
                }
            }
            
            // 回退策略：使用全量加载
            Log.i(TAG, "🔄 使用全量加载策略")
            // The fallback always goes to the network for page 1, even if that page is cached, and
            // replaces any cached copy.
            val response = NetworkUtil.getNoteSections(context, noteId, 1)
            
            if (response.code == 0 && response.data != null) {
                val sectionList = response.data
                val pageData = SectionPageData(
                    currentPage = sectionList.currentPage,
                    lastPage = sectionList.lastPage,
                    data = sectionList.data
                )
                
                savePageToCache(noteId, pageData)
                Log.i(TAG, "✅ 全量加载成功 - 章节数量: ${sectionList.data.size}")
                return true
            } else {
                Log.e(TAG, "❌ 全量加载失败: ${response.msg}")
                return false
            }
        } catch (e: Exception) {
            Log.e(TAG, "💥 智能加载异常", e)
            return false
        }
    }
    
    /**
     * 更新缓存中的单个章节数据
     * 当单个章节数据发生变化时，同步更新缓存
     */
    fun updateSectionInCache(updatedSection: Section) {
        Log.i(TAG, "🔄 更新缓存中的章节数据 - sectionId: ${updatedSection.id}")
        
        // The section's own noteId picks the cache to search. Sections of notes that are not
        // cached are ignored.
        val noteId = updatedSection.noteId
        val cache = caches[noteId]
        
        if (cache != null) {
            // 在所有缓存页面中查找并更新该章节
            var hasUpdated = false
            cache.pages.forEach { (pageNum, pageData) ->
                val sectionIndex = pageData.data.indexOfFirst { it.id == updatedSection.id }
                if (sectionIndex >= 0) {
                    val updatedSections = pageData.data.toMutableList()
                    updatedSections[sectionIndex] = updatedSection
                    
                    // 更新页面数据
                    val updatedPageData = pageData.copy(data = updatedSections)
                    cache.pages[pageNum] = updatedPageData
                    
                    Log.i(TAG, "✅ 已更新页面 $pageNum 中的章节: ${updatedSection.name}")
                    hasUpdated = true
                }
            }
            
            // SECTION_UPDATED is sent only if at least one page changed, and it carries the full
            // merged list for the note.
            if (hasUpdated) {
                cache.lastAccessTime = System.currentTimeMillis()
                
                // 发送数据更新事件
                emitDataUpdateEvent(SectionDataUpdateEvent(
                    noteId = noteId,
                    updatedSections = getAllCachedSections(noteId),
                    updateType = UpdateType.SECTION_UPDATED
                ))
                
                Log.i(TAG, "🎯 章节缓存更新完成")
            } else {
                Log.w(TAG, "⚠️ 在缓存中未找到目标章节: ${updatedSection.id}")
            }
        } else {
            Log.w(TAG, "⚠️ 笔记 $noteId 的缓存不存在")
        }
    }
}
