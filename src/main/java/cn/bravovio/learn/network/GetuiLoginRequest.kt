package cn.bravovio.learn.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 个推登录请求 */
@Serializable
data class GetuiLoginRequest(
    val token: String,
    val gyuid: String,
    @SerialName("client_id") val clientId: String? = null
)
