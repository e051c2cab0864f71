package cn.bravovio.learn

/**
 * 需要登录事件
 */
data class NeedLoginEvent(
    val message: String = "请先登录"
)
