/*
 * Describes a note record decoded from JSON with kotlinx.serialization, mapping snake_case keys to
 * camelCase properties through @SerialName and holding an optional nested User.
 */
package cn.bravovio.learn.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id and name must be present when decoding; an absent counter becomes 0. Fields such as
 * isHidden are nullable with default 0, so an absent key gives 0 but an explicit null gives null.
 */
@Serializable
data class Note(
    val id: Int,
    val name: String,
    @SerialName("topic_id") val topicId: Int? = null,
    val description: String? = null,
    @SerialName("created_at") val createdAt: String? = null,
    @SerialName("updated_at") val updatedAt: String? = null,
    @SerialName("user_id") val userId: Int? = null,
    val views: Int = 0,
    @SerialName("in_home") val inHome: Int = 0,
    val tags: String? = null,
    @SerialName("is_hidden") val isHidden: Int? = 0,
    @SerialName("in_review") val inReview: Int? = 0,
    @SerialName("is_discover") val isDiscover: Int? = 0,
    @SerialName("deleted_at") val deletedAt: String? = null,
    @SerialName("sec_count") val secCount: Int? = 0,
    @SerialName("note_cat_id") val noteCatId: Int? = null,
    @SerialName("sections_count") val sectionsCount: Int = 0,
    @SerialName("likes_count") val likesCount: Int = 0,
    @SerialName("favorites_count") val favoritesCount: Int = 0,
    val user: User? = null
)
