package cn.bravovio.learn.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// 验证码响应模型
@Serializable
data class CaptchaResponse(
    val captcha: String,      // 验证码内容
    @SerialName("captcha_id") val captchaId: String  // 验证码ID
)
