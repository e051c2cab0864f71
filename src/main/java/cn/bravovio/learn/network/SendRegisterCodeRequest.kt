/*
 * Has the same fields as SendCodeRequest: a mobile value plus a captcha answer and id.
 */
package cn.bravovio.learn.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON keys are mobile, captcha_answer and captcha_id.
 */
@Serializable
data class SendRegisterCodeRequest(
    val mobile: String,
    @SerialName("captcha_answer") val captchaAnswer: String,
    @SerialName("captcha_id") val captchaId: String
)
