/*
 * Serializable request body holding one result, encoded under the JSON key is_correct.
 */
package cn.bravovio.learn.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StudyRecordRequest(
    @SerialName("is_correct")
    val isCorrect: Boolean
)
