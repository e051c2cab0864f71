/*
 * Holds one paragraph's data, decodable from JSON with snake_case keys and also Java-serializable.
 */
package cn.bravovio.learn.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails without show_type, the only field lacking a default.
 */
@Serializable
data class Paragraph(
    val id: Int? = null,
    @SerialName("section_id") val sectionId: Int? = null,
    @SerialName("show_type") val showType: Int,
    val content: String = "",
    @SerialName("custom_show") val customShow: Int = 0,
    val sort: Int = 0,
    val ttss: List<Tts> = emptyList()
) : java.io.Serializable
