/*
 * Holds one cloze note as read from or written to JSON with kotlinx.serialization, mapping
 * snake_case keys to Kotlin properties, with study statistics and an optional nested user.
 */
package cn.bravovio.learn.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be missing from the input, but id, userId, title, originalContent,
 * createdAt and updatedAt must be present or decoding fails. Timestamps stay as unparsed strings.
 */
@Serializable
data class ClozeNote(
    val id: Int,
    @SerialName("user_id") val userId: Int,
    val title: String,
    @SerialName("original_content") val originalContent: String,
    @SerialName("processed_content") val processedContent: String? = null,
    @SerialName("content_format") val contentFormat: String = "text",
    val tags: List<String> = emptyList(),
    val description: String? = null,
    @SerialName("difficulty_level") val difficultyLevel: Int = 1,
    @SerialName("study_count") val studyCount: Int = 0,
    @SerialName("correct_count") val correctCount: Int = 0,
    @SerialName("last_studied_at") val lastStudiedAt: String? = null,
    val status: String = "active",
    @SerialName("created_at") val createdAt: String,
    @SerialName("updated_at") val updatedAt: String,
    @SerialName("accuracy_rate") val accuracyRate: Double = 0.0,
    @SerialName("study_progress") val studyProgress: String = "not_started",
    val user: ClozeNoteUser? = null
)
