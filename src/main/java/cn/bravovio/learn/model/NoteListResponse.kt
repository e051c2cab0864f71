package cn.bravovio.learn.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 笔记列表响应类（分页响应）
 */
@Serializable
data class NoteListResponse(
    @SerialName("current_page")
    val currentPage: Int,
    val data: List<Note>,
    @SerialName("last_page")
    val lastPage: Int,
    val total: Int,
    @SerialName("per_page")
    val perPage: Int
)
