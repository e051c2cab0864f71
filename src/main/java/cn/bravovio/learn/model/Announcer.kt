/*
 * Describes one announcer voice decoded with kotlinx.serialization, mapping snake_case keys like
 * voice_type onto camelCase properties.
 */
package cn.bravovio.learn.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding requires every key.
 */
@Serializable
data class Announcer(
    val id: Int,
    val name: String,
    @SerialName("is_man") val isMan: Int,
    @SerialName("is_woman") val isWoman: Int,
    @SerialName("voice_type") val voiceType: Int,
    @SerialName("voice_desc") val voiceDesc: String,
    @SerialName("voice_name") val voiceName: String,
    @SerialName("file_url") val fileUrl: String
)
