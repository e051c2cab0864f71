/*
 * Builds an EmailRegisterRequest from the five arguments and returns the response of
 * apiService.registerByEmail unchanged.
 */
package cn.bravovio.learn.network

import kotlinx.serialization.json.JsonElement
import retrofit2.Response

internal suspend fun performRegisterByEmail(
    email: String,
    code: String,
    password: String,
    passwordConfirmation: String,
    clientId: String
): Response<ApiResponse<JsonElement>> {
    // The password and its confirmation are sent as given, without being compared here.
    val request = EmailRegisterRequest(
        email = email,
        code = code,
        password = password,
        passwordConfirmation = passwordConfirmation,
        clientId = clientId
    )
    return NetworkUtil.apiService.registerByEmail(request)
}
