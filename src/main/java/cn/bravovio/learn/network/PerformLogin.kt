/*
 * Packs the four login arguments into a LoginRequest, sends it via NetworkUtil.apiService.login
 * and returns the response untouched.
 */
package cn.bravovio.learn.network

import android.util.Log
import kotlinx.serialization.json.JsonElement
import retrofit2.Response

internal suspend fun performLogin(
    mobile: String,
    password: String,
    code: String,
    clientId: String
): Response<ApiResponse<JsonElement>> {
    Log.d("NetworkUtil", "调用登录接口")

    val request = LoginRequest(
        mobile = mobile,
        password = password,
        code = code,
        clientId = clientId
    )

    val response = NetworkUtil.apiService.login(request)
    // Only the status code is logged here; the request, including the password, is not.
    Log.d("NetworkUtil", "登录接口返回: ${response.code()}")
    return response
}
