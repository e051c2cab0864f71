/*
 * Holds one banner record decoded with kotlinx.serialization, mapping snake_case JSON keys onto
 * camelCase properties.
 */
package cn.bravovio.learn.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only createdAt, updatedAt and type may be JSON null; every other field needs a non-null value.
 */
@Serializable
data class Banner(
    val id: Int,
    val title: String,
    val image: String,
    @SerialName("image_url") val imageUrl: String,
    @SerialName("action_type") val actionType: String,
    val action: String,
    val order: Int,
    val status: Int,
    @SerialName("created_at") val createdAt: String?,
    @SerialName("updated_at") val updatedAt: String?,
    val type: String?
)
