package cn.bravovio.learn.model

/**
 * 挖空操作类型
 */
enum class BlankOperation {
    /** 创建新挖空 */
    CREATE,
    /** 删除挖空 */
    REMOVE,
    /** 切换挖空 */
    TOGGLE
}
