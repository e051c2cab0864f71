package cn.bravovio.learn.viewmodel

/**
 * 验证码状态
 */
data class CaptchaState(
    val isLoading: Boolean = false,
    val captchaImage: String? = null,
    val captchaId: String? = null,
    val error: String? = null
)
