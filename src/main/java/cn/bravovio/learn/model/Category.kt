/*
 * Holds one category for kotlinx.serialization, mapping snake_case JSON keys to camelCase
 * properties through SerialName; the children list nests further categories into a tree of any
 * depth.
 */
package cn.bravovio.learn.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id and name must be present; any other missing key decodes to its default, so nullable
 * fields become null, active false and children empty.
 */
@Serializable
data class Category(
    val id: Int,
    val name: String,
    val key: String? = null,
    val remark: String? = null,
    @SerialName("parent_id") val parentId: Int? = null,
    @SerialName("is_show") val isShow: Int? = null,
    val sort: Int? = null,
    val pic: String? = null,
    @SerialName("big_pic") val bigPic: String? = null,
    @SerialName("advert_pic") val advertPic: String? = null,
    @SerialName("is_system") val isSystem: Int? = null,
    @SerialName("is_delete") val isDelete: Int? = null,
    @SerialName("parent_id1") val parentId1: Int? = null,
    @SerialName("parent_id2") val parentId2: Int? = null,
    @SerialName("parent_id3") val parentId3: Int? = null,
    @SerialName("created_at") val createdAt: String? = null,
    @SerialName("updated_at") val updatedAt: String? = null,
    val active: Boolean = false,
    val children: List<Category> = emptyList(),
    val label: String? = null,
    val value: Int? = null,
)
