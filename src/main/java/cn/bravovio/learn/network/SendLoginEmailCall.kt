/*
 * Wraps the login email code request as a call object that sends the stored address only when
 * invoke runs.
 */
package cn.bravovio.learn.network

import kotlinx.serialization.json.JsonElement
import retrofit2.Response

/**
 * 发送登录邮箱验证码 API 调用
 */
class SendLoginEmailCall(private val email: String) : NetworkCallBodyFree<ApiResponse<JsonElement>> {
    override suspend fun invoke(): Response<ApiResponse<JsonElement>> {
        return NetworkUtil.apiService.sendLoginEmail(SendEmailCodeRequest(email))
    }
}
