package cn.bravovio.learn.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 邮箱登录请求体 */
@Serializable
data class EmailLoginRequest(
    val email: String,
    val code: String,
    @SerialName("client_id")
    val clientId: String? = null
)
