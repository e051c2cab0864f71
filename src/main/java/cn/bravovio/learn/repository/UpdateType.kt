package cn.bravovio.learn.repository

/**
 * 页面数据更新类型
 *
 * 区分不同的更新类型：页面增量更新、数据完全刷新、缓存清理等。
 */
enum class UpdateType {
    /** 缓存更新（新增或更新了某些页面） */
    CACHE_UPDATED,

    /** 缓存被清理（删除或清空了数据） */
    CACHE_CLEARED,

    /** 新页面加载（添加了新加载的页面数据） */
    PAGE_ADDED,

    /** 数据刷新（完全重新加载了数据） */
    DATA_REFRESHED,

    /** 特定Section被更新 */
    SECTION_UPDATED
}
