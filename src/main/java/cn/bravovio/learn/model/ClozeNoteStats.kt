package cn.bravovio.learn.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 笔记统计
 */
@Serializable
data class ClozeNoteStats(
    @SerialName("total_notes") val totalNotes: Int = 0,
    @SerialName("active_notes") val activeNotes: Int = 0,
    @SerialName("archived_notes") val archivedNotes: Int = 0,
    @SerialName("draft_notes") val draftNotes: Int = 0,
    @SerialName("needs_review") val needsReview: Int = 0,
    @SerialName("mastered_notes") val masteredNotes: Int = 0,
    @SerialName("recent_created") val recentCreated: Int = 0,
    @SerialName("difficulty_distribution")
    @Serializable(with = FlexibleMapSerializer::class)
    val difficultyDistribution: Map<String, Int>? = null
)
