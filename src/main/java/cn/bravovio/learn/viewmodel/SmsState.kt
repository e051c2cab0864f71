package cn.bravovio.learn.viewmodel

/**
 * 短信验证状态
 */
data class SmsState(
    val isLoading: Boolean = false,
    val countdown: Int = 0,
    val isRegisterMode: Boolean = false,
    val error: String? = null
)
