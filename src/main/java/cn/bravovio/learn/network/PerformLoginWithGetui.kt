/*
 * Logs the call, wraps token, gyuid and client id in a GetuiLoginRequest, sends it through
 * apiService.loginWithGetui and returns the response after logging its status code.
 */
package cn.bravovio.learn.network

import android.util.Log
import kotlinx.serialization.json.JsonElement
import retrofit2.Response

internal suspend fun performLoginWithGetui(
    token: String,
    gyuid: String,
    clientId: String
): Response<ApiResponse<JsonElement>> {
    Log.d("NetworkUtil", "调用login/yj接口")

    val request = GetuiLoginRequest(
        token = token,
        gyuid = gyuid,
        clientId = clientId
    )

    val response = NetworkUtil.apiService.loginWithGetui(request)
    Log.d("NetworkUtil", "login/yj接口返回: ${response.code()}")
    return response
}
