package cn.bravovio.learn.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id, name and note_id are required; absent voices or paragraphs decode as empty lists.
 * Serializable (with Voice, Tts, Paragraph) so a page of sections can travel in a back-stack entry's saved state.
 */
@Serializable
data class Section(
    val id: Int,
    val name: String,
    @SerialName("note_id") val noteId: Int,
    @SerialName("created_at") val createdAt: String? = null,
    val voices: List<Voice> = emptyList(),
    val paragraphs: List<Paragraph> = emptyList(),
) : java.io.Serializable
