package cn.bravovio.learn.repository

/**
 * 笔记分页数据缓存
 *
 * 用于存储特定笔记的所有分页数据
 */
data class NotePaginationCache(
    val noteId: Int,
    val pages: MutableMap<Int, SectionPageData> = mutableMapOf(), // 存储所有已加载的页面数据
    var lastAccessTime: Long = System.currentTimeMillis() // 记录最后访问时间
)
