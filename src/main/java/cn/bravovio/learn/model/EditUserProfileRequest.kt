package cn.bravovio.learn.model

import kotlinx.serialization.Serializable

/**
 * 修改用户信息请求
 * 头像和昵称均可选
 */
@Serializable
data class EditUserProfileRequest(
    val avatar: String? = null,
    val nickname: String? = null
)
