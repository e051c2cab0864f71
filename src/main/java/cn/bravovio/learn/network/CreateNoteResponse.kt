package cn.bravovio.learn.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 创建笔记响应
 */
@Serializable
data class CreateNoteResponse(
    val id: Int,
    val name: String,
    @SerialName("user_id")
    val userId: Int,
    val tags: String,  // 注意：从服务器返回的tags是字符串，不是列表
    @SerialName("is_hidden")
    val isHidden: Int,
    @SerialName("created_at")
    val createdAt: String,
    @SerialName("updated_at")
    val updatedAt: String
)
