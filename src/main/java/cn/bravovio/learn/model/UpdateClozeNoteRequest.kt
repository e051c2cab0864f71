/*
 * Serializable payload carrying a note's title, content, format, tags, description, difficulty and
 * status, with multi-word fields mapped to snake_case JSON keys.
 */
package cn.bravovio.learn.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding requires only title and original_content; with default Json settings, fields still
 * equal to their defaults, such as content_format "html", are left out when encoding.
 */
@Serializable
data class UpdateClozeNoteRequest(
    val title: String,
    @SerialName("original_content")
    val originalContent: String,
    @SerialName("processed_content")
    val processedContent: String? = null,
    @SerialName("content_format")
    val contentFormat: String = "html",
    val tags: List<String> = emptyList(),
    val description: String? = null,
    @SerialName("difficulty_level")
    val difficultyLevel: Int = 1,
    val status: String = "active"
)
