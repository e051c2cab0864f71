/*
 * Sends an SMS code request built from the stored mobile number and captcha pair, returning the
 * Retrofit response unchanged so callers can check status and body.
 */
package cn.bravovio.learn.network

import kotlinx.serialization.json.JsonElement
import retrofit2.Response

/**
 * 发送短信验证码 API 调用
 */
class SendSmsCodeCall(
    private val mobile: String,
    private val captchaAnswer: String,
    private val captchaId: String
) : NetworkCallBodyFree<ApiResponse<JsonElement>> {
    override suspend fun invoke(): Response<ApiResponse<JsonElement>> {
        // These are the same fields the registration code call sends, but here they go in a
        // SendCodeRequest to a different service method.
        return NetworkUtil.apiService.sendSmsCode(
            SendCodeRequest(
                mobile = mobile,
                captchaAnswer = captchaAnswer,
                captchaId = captchaId
            )
        )
    }
}
