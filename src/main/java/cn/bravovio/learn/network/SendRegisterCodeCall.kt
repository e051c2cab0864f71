/*
 * Holds a mobile number, a captcha answer and a captcha id, and sends them as one registration
 * code request each time the suspend invoke runs.
 */
package cn.bravovio.learn.network

import kotlinx.serialization.json.JsonElement
import retrofit2.Response

/**
 * 发送注册短信验证码 API 调用
 */
class SendRegisterCodeCall(
    private val mobile: String,
    private val captchaAnswer: String,
    private val captchaId: String
) : NetworkCallBodyFree<ApiResponse<JsonElement>> {
    override suspend fun invoke(): Response<ApiResponse<JsonElement>> {
        // Named arguments bind each value by name, since all three share the String type.
        return NetworkUtil.apiService.sendRegisterCode(
            SendRegisterCodeRequest(
                mobile = mobile,
                captchaAnswer = captchaAnswer,
                captchaId = captchaId
            )
        )
    }
}
