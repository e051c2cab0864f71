package cn.bravovio.learn.network

import cn.bravovio.learn.model.User
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 登录/注册成功后返回的令牌与用户 */
@Serializable
data class LoginResponse(
    @SerialName("access_token") val accessToken: String,
    val user: User = User()
)
