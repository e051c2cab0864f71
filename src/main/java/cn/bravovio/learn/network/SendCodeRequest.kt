/*
 * Holds a mobile value together with a captcha answer and its id.
 */
package cn.bravovio.learn.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The two captcha fields serialize under the snake_case keys captcha_answer and captcha_id.
 */
@Serializable
data class SendCodeRequest(
    val mobile: String,
    @SerialName("captcha_answer") val captchaAnswer: String,
    @SerialName("captcha_id") val captchaId: String
)
