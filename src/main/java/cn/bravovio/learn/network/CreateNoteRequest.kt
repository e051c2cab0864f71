/*
 * Request body for creating a note, serialized with the keys name, is_hidden (an Int, not a
 * Boolean) and cat_ids_arr.
 */
package cn.bravovio.learn.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateNoteRequest(
    val name: String,
    @SerialName("is_hidden")
    val isHidden: Int,
    @SerialName("cat_ids_arr")
    val categoryIds: List<Int>
)
