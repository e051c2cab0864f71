package cn.bravovio.learn.viewmodel

/**
 * 微信登录状态
 */
data class WXLoginState(
    val isLoading: Boolean = false,
    val isSuccess: Boolean = false,
    val error: String? = null
)
