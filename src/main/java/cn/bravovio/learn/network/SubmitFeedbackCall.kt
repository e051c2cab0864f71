/*
 * Posts user feedback text and email through the shared API service, logging once before the
 * request and once after the reply arrives.
 */
package cn.bravovio.learn.network

import android.util.Log
import cn.bravovio.learn.model.FeedbackRequest
import kotlinx.serialization.json.JsonElement
import retrofit2.Response

/**
 * 提交用户反馈 API 调用
 *
 * 向服务器提交用户反馈，包括文本内容和邮箱。
 */
class SubmitFeedbackCall(
    private val text: String,
    private val email: String
) : NetworkCallBodyFree<ApiResponse<JsonElement>> {
    override suspend fun invoke(): Response<ApiResponse<JsonElement>> {
        Log.i("NetworkUtil", "📤 发送反馈请求...")
        val response = NetworkUtil.apiService.submitFeedback(
            FeedbackRequest(text = text, email = email)
        )
        // Only the HTTP status code is logged, and the response is returned without reading it, so
        // its body is still there for the caller.
        Log.i("NetworkUtil", "📥 收到反馈响应: HTTP ${response.code()}")
        return response
    }
}
