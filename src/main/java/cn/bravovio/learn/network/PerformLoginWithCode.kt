/*
 * Sends a phone-and-code login through apiService.loginWithCode and returns the raw response.
 */
package cn.bravovio.learn.network

import kotlinx.serialization.json.JsonElement
import retrofit2.Response

internal suspend fun performLoginWithCode(
    phone: String,
    code: String,
    clientId: String
): Response<ApiResponse<JsonElement>> {
    // LoginRequest is reused without a password argument, so that field takes the class's own
    // default.
    val request = LoginRequest(
        mobile = phone,
        code = code,
        clientId = clientId
    )
    return NetworkUtil.apiService.loginWithCode(request)
}
