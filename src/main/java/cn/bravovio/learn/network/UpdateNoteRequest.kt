/*
 * Serializable request body for updating a note, whose isHidden and categoryIds fields use the
 * JSON keys is_hidden and cat_ids_arr.
 */
package cn.bravovio.learn.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdateNoteRequest(
    val id: Int,
    val name: String,
    @SerialName("is_hidden") val isHidden: Int,
    @SerialName("cat_ids_arr") val categoryIds: List<Int>
)
