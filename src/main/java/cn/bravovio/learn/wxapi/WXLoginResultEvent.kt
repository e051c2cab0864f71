package cn.bravovio.learn.wxapi

/**
 * 微信登录结果事件
 */
data class WXLoginResultEvent(
    val success: Boolean,
    val code: String?,
    val errCode: Int,
    val errMsg: String?
)
