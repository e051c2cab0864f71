/*
 * Keeps, for the process's lifetime, an in-memory cache keyed by sectionId that holds a section
 * list and a page index. saveSections writes both maps together, clearSections removes both, and
 * clearAll empties everything. The stored list is the caller's own MutableList object, so later
 * changes to it, or to the list that getSections returns, show up in the cache.
 */
package cn.bravovio.learn.util

import android.util.Log
import cn.bravovio.learn.model.Section

/**
 * 会话数据持有者（单例）
 * 用于缓存章节数据和学习进度
 * 在应用生命周期内有效
 */
object SessionDataHolder {
    private const val TAG = "SessionDataHolder"

    // 缓存的章节数据Map：Key=sectionId, Value=List<Section>
    private val sectionsCache = mutableMapOf<Int, MutableList<Section>>()

    // 当前页码缓存：Key=sectionId, Value=currentPageIndex
    private val currentPageIndexCache = mutableMapOf<Int, Int>()

    /**
     * 获取指定章节的缓存数据
     * @param sectionId 章节ID
     * @return 章节列表，如果没有缓存则返回null
     */
    fun getSections(sectionId: Int): MutableList<Section>? {
        val result: MutableList<Section>? = sectionsCache[sectionId]
        // The log shows 0 both for a missing entry and for an empty cached list. Only the returned
        // null tells them apart.
        Log.i(TAG, "从缓存获取章节数据: sectionId=$sectionId, 找到${result?.size ?: 0}个章节")
        return result
    }

    /**
     * 保存章节数据到缓存
     * @param sectionId 章节ID
     * @param sections 章节列表
     * @param currentPageIndex 当前页码
     */
    fun saveSections(sectionId: Int, sections: MutableList<Section>, currentPageIndex: Int) {
        Log.i(TAG, "保存章节数据到缓存: sectionId=$sectionId, sections数量=${sections.size}, currentPageIndex=$currentPageIndex")
        sectionsCache[sectionId] = sections
        currentPageIndexCache[sectionId] = currentPageIndex
    }

    /**
     * 获取当前页码
     * @param sectionId 章节ID
     * @return 当前页码，如果没有缓存则返回0
     */
    fun getCurrentPageIndex(sectionId: Int): Int {
        // Returns 0 when nothing is cached, which looks the same as a saved page index of 0.
        return currentPageIndexCache[sectionId] ?: 0
    }

    /**
     * 清除指定章节的缓存
     */
    fun clearSections(sectionId: Int) {
        Log.i(TAG, "清除章节缓存: sectionId=$sectionId")
        // 清除该章节的缓存
        sectionsCache.remove(sectionId)
        currentPageIndexCache.remove(sectionId)
    }

    /**
     * 清除所有缓存
     */
    fun clearAll() {
        Log.i(TAG, "清除所有缓存")
        sectionsCache.clear()
        currentPageIndexCache.clear()
    }
}
