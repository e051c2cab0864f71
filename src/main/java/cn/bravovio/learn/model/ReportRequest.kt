/*
 * Serializable payload with a report's index, text, type string and numeric id.
 */
package cn.bravovio.learn.model

import kotlinx.serialization.Serializable

@Serializable
data class ReportRequest(
    val index: Int,
    val text: String,
    val type: String,
    val id: Int
)
