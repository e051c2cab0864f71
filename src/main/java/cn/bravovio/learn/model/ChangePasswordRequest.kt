package cn.bravovio.learn.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// 修改密码请求模型
@Serializable
data class ChangePasswordRequest(
    val password: String,                                    // 新密码
    @SerialName("password_confirmation") val passwordConfirmation: String  // 确认密码
)
