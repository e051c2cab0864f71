/*
 * Builds an EmailLoginRequest from the address, code and client id and returns the response of
 * NetworkUtil.apiService.loginByEmail as is, so call failures propagate to the caller.
 */
package cn.bravovio.learn.network

import kotlinx.serialization.json.JsonElement
import retrofit2.Response

internal suspend fun performLoginByEmail(
    email: String,
    code: String,
    clientId: String
): Response<ApiResponse<JsonElement>> {
    // Email login carries no password.
    val request = EmailLoginRequest(
        email = email,
        code = code,
        clientId = clientId
    )
    return NetworkUtil.apiService.loginByEmail(request)
}
