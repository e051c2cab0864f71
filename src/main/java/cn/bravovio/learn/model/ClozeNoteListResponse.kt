/*
 * Decodes one page of cloze notes, together with its paging counters, from JSON whose keys are in
 * snake_case.
 */
package cn.bravovio.learn.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * per_page is read through FlexibleIntSerializer, while from and to are the only counters that
 * accept null.
 */
@Serializable
data class ClozeNoteListResponse(
    @SerialName("current_page")
    val currentPage: Int,
    val data: List<ClozeNote>,
    val from: Int?,
    @SerialName("last_page")
    val lastPage: Int,
    @SerialName("per_page")
    @Serializable(with = FlexibleIntSerializer::class)
    val perPage: Int,
    val to: Int?,
    val total: Int,
)
