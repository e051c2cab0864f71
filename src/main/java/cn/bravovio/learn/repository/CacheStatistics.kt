package cn.bravovio.learn.repository

/**
 * 缓存统计信息
 *
 * 提供缓存使用情况的统计数据。
 */
data class CacheStatistics(
    val totalNotes: Int,
    val totalPages: Int,
    val totalSections: Int
)
