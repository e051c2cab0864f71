/*
 * Passes a type and a string map straight to apiService.router, logging the type before the call
 * and the status code after it.
 */
package cn.bravovio.learn.network

import android.util.Log
import kotlinx.serialization.json.JsonElement
import retrofit2.Response

internal suspend fun performRouter(
    type: String,
    params: Map<String, String>
): Response<ApiResponse<JsonElement>> {
    Log.d("NetworkUtil", "调用router接口: type=$type")

    val response = NetworkUtil.apiService.router(type, params)
    Log.d("NetworkUtil", "router接口返回: ${response.code()}")
    return response
}
