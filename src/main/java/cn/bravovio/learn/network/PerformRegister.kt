package cn.bravovio.learn.network

import kotlinx.serialization.json.JsonElement
import retrofit2.Response

internal suspend fun performRegister(
    mobile: String,
    code: String,
    password: String,
    passwordConfirmation: String,
    clientId: String
): Response<ApiResponse<JsonElement>> {
    // The password and its confirmation are passed as
    // given and are not compared here.
    val request = RegisterRequest(
        mobile = mobile,
        code = code,
        password = password,
        passwordConfirmation = passwordConfirmation,
        clientId = clientId
    )
    return NetworkUtil.apiService.register(request)
}
