/*
 * Names a category and page for a notes query.
 */
package cn.bravovio.learn.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * catId serializes under the key "id", and page defaults to 1.
 */
@Serializable
data class GetNotesByCatRequest(
    val page: Int = 1,
    @SerialName("id")
    val catId: Int,
)
