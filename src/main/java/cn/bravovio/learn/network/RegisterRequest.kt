package cn.bravovio.learn.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 手机号注册请求 */
@Serializable
data class RegisterRequest(
    val mobile: String,
    val code: String,
    val password: String,
    @SerialName("password_confirmation") val passwordConfirmation: String,
    @SerialName("client_id") val clientId: String? = null
)
