/*
 * Three demo routines call pagination and cache methods on NoteEditViewModel and
 * GlobalAudioViewModel in a fixed order and log the results under the tag "PaginationDemo". The
 * object holds no state, so all state lives in the view models passed in. In the cache routine the
 * clear runs last, after every query.
 */
package cn.bravovio.learn.example

import android.util.Log

import cn.bravovio.learn.viewmodel.GlobalAudioViewModel
import cn.bravovio.learn.viewmodel.NoteEditViewModel

/**
 * 分页加载+缓存功能使用示例
 * 展示如何使用分页加载系统
 */
object PaginationUsageDemo {
    
    /**
     * 基本分页加载示例
     */
    fun demonstrateBasicPagination(
        noteEditViewModel: NoteEditViewModel,
        noteId: Int
    ) {
        // The three calls share one noteId and run back to back with no checks between them.
        Log.i("PaginationDemo", "=== 基本分页加载演示 ===")
        
        // 1. 首次加载
        noteEditViewModel.loadNote(noteId)
        
        // 2. 加载更多页面
        noteEditViewModel.loadMoreSections(noteId)
        
        // 3. 刷新章节
        noteEditViewModel.refreshSections(noteId)
    }
    
    /**
     * 缓存管理示例
     */
    fun demonstrateCacheManagement(
        globalAudioViewModel: GlobalAudioViewModel,
        noteId: Int
    ) {
        // The clear comes last, so every logged value describes the cache as it was before
        // clearing.
        Log.i("PaginationDemo", "=== 缓存管理演示 ===")
        
        // 1. 检查缓存状态
        val hasCache = globalAudioViewModel.hasSectionPageCache(noteId, 1)
        // Only page 1 is checked, passed as a literal.
        Log.i("PaginationDemo", "第1页是否有缓存: $hasCache")
        
        // 2. 获取已缓存的页面
        val cachedPages = globalAudioViewModel.getCachedPageNumbers(noteId)
        // Pages 1, 2 and 3 would print as "1, 2, 3". An empty result prints nothing after the
        // colon.
        Log.i("PaginationDemo", "已缓存的页面: ${cachedPages.joinToString(", ")}")
        
        // 3. 获取整合的章节数据
        val integratedSections = globalAudioViewModel.getIntegratedSections(noteId)
        // Only the count is logged, not the sections themselves.
        Log.i("PaginationDemo", "整合后的章节数量: ${integratedSections.size}")
        
        // 4. 获取分页信息
        val paginationInfo = globalAudioViewModel.getPaginationInfo(noteId)
        Log.i("PaginationDemo", "分页信息: $paginationInfo")
        
        // 5. 获取建议的下一页
        val suggestedPage = globalAudioViewModel.getSuggestedNextPage(noteId)
        Log.i("PaginationDemo", "建议下一页: $suggestedPage")
        
        // 6. 获取缓存统计
        val cacheStats = globalAudioViewModel.getPaginationCacheStats()
        // This call takes no noteId, unlike the queries above.
        Log.i("PaginationDemo", "缓存统计: $cacheStats")
        
        // 7. 清除特定笔记的缓存
        globalAudioViewModel.clearNotePaginationCache(noteId)
        Log.i("PaginationDemo", "已清除笔记 $noteId 的缓存")
    }
    
    /**
     * 智能定位示例
     */
    fun demonstrateSmartNavigation(
        noteEditViewModel: NoteEditViewModel,
        noteId: Int,
        targetSectionId: Int
    ) {
        // Unlike the basic routine, this one passes targetSectionId as a second argument to
        // loadNote.
        Log.i("PaginationDemo", "=== 智能定位演示 ===")
        
        // 1. 加载笔记（定位到目标章节）
        noteEditViewModel.loadNote(noteId, targetSectionId)
        
        // 2. 检查目标章节是否已加载
        val isTargetLoaded = noteEditViewModel.isTargetSectionLoaded()
        Log.i("PaginationDemo", "目标章节是否已加载: $isTargetLoaded")
        
        // 3. 获取目标章节索引
        val targetIndex = noteEditViewModel.getTargetSectionIndex()
        // The index is logged exactly as returned.
        Log.i("PaginationDemo", "目标章节索引: $targetIndex")
    }
}
