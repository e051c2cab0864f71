/*
 * Serializable reply with a numeric code, a message and string data that may be null.
 */
package cn.bravovio.learn.model

import kotlinx.serialization.Serializable

@Serializable
data class ReportResponse(
    val code: Int,
    val msg: String,
    val data: String?
)
