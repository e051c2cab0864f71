/*
 * Describes an uploaded file's record for kotlinx.serialization, mapping snake_case keys to Kotlin
 * property names.
 */
package cn.bravovio.learn.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails when any listed key is missing.
 */
@Serializable
data class FileUploadResponse(
    @SerialName("origin_name")
    val originName: String,
    val uri: String,
    val platform: String,
    @SerialName("user_id")
    val userId: Int,
    val type: Int,
    val visible: Int,
    @SerialName("for_download")
    val forDownload: Int,
    @SerialName("created_at")
    val createdAt: String,
    @SerialName("updated_at")
    val updatedAt: String,
    val id: Int,
    @SerialName("is_admin")
    val isAdmin: String,
    val url: String
)
