/*
 * Defers sending a registration email code by keeping the address and posting it as the request
 * body only when invoke is called.
 */
package cn.bravovio.learn.network

import kotlinx.serialization.json.JsonElement
import retrofit2.Response

/**
 * 发送注册邮箱验证码 API 调用
 */
class SendRegisterEmailCall(private val email: String) : NetworkCallBodyFree<ApiResponse<JsonElement>> {
    override suspend fun invoke(): Response<ApiResponse<JsonElement>> {
        return NetworkUtil.apiService.sendRegisterEmail(SendEmailCodeRequest(email))
    }
}
