package cn.bravovio.learn.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 认证响应数据
 */
@Serializable
data class AuthResponse(
    @SerialName("access_token")
    val accessToken: String
)
