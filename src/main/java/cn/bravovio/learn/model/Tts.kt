/*
 * Holds one text-to-speech record, decoded from snake_case JSON keys by kotlinx.serialization and
 * also Java-serializable.
 */
package cn.bravovio.learn.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only text lacks a default, so decoding fails without a "text" key; other missing keys take their
 * defaults, such as empty strings, 0 or null.
 */
@Serializable
data class Tts(
    val id: Int? = null,
    val text: String,
    @SerialName("show_text") val showText: String = "",
    @SerialName("custom_show") val customShow: Int = 0,
    @SerialName("voice_type") val voiceType: Int? = null,
    @SerialName("voice_name") val voiceName: String? = null,
    @SerialName("voice_desc") val voiceDesc: String? = null,
    @SerialName("file_url") val fileUrl: String = "",
    @SerialName("need_compose") val needCompose: Int = 0,
) : java.io.Serializable
