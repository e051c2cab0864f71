package cn.bravovio.learn.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 章节所在页：该页章节与章节在页内的位置 */
@Serializable
data class SectionPositionResponse(
    @SerialName("current_page") val currentPage: Int,
    @SerialName("last_page") val lastPage: Int,
    val data: MutableList<Section>,
    @SerialName("current_page_index") val currentPageIndex: Int = 0
)
