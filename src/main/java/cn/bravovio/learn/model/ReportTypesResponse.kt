/*
 * Serializable response holding a status code, message and list of strings.
 */
package cn.bravovio.learn.model

import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding needs all three present.
 */
@Serializable
data class ReportTypesResponse(
    val code: Int,
    val msg: String,
    val data: List<String>
)
