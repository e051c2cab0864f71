package cn.bravovio.learn.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 登录请求 */
@Serializable
data class LoginRequest(
    val mobile: String = "",
    val password: String? = null,
    val code: String? = null,
    @SerialName("client_id") val clientId: String? = null,
    val __type: String? = null
)
