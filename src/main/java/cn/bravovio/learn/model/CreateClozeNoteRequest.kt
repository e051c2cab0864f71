package cn.bravovio.learn.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 创建填空笔记请求
 */
@Serializable
data class CreateClozeNoteRequest(
    val title: String,
    @SerialName("original_content") val originalContent: String,
    @SerialName("processed_content") val processedContent: String? = null, // 可选
    @SerialName("content_format") val contentFormat: String = "text",
    val tags: List<String> = emptyList(),
    val description: String? = null,
    @SerialName("difficulty_level") val difficultyLevel: Int = 1,
    val status: String = "active"
)
