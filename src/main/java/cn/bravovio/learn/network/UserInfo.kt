/*
 * Fetches user info without arguments, logging at debug level before the call and the HTTP status
 * after it.
 */
package cn.bravovio.learn.network

import kotlinx.serialization.json.JsonElement
import retrofit2.Response

// 获取用户信息
suspend fun fetchUserInfo(): Response<ApiResponse<JsonElement>> {
    android.util.Log.d("NetworkUtil", "调用获取用户信息接口")
    val response = NetworkUtil.apiService.getUserInfo()
    android.util.Log.d("NetworkUtil", "获取用户信息接口返回: ${response.code()}")
    return response
}
