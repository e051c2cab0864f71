/*
 * Holds a QQ user's openid, access token and profile fields, with @SerialName mapping camelCase
 * properties to snake_case serialized keys.
 */
package cn.bravovio.learn.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only openid, accessToken, nickname and avatar must be present when decoding. clientId defaults
 * to null and every other field to an empty string. A default Json instance leaves fields still at
 * these defaults out when encoding.
 */
@Serializable
data class QQLoginRequest(
    val openid: String,
    @SerialName("access_token")
    val accessToken: String,
    val nickname: String,
    val avatar: String,
    @SerialName("client_id")
    val clientId: String? = null,
    val gender: String = "",
    val province: String = "",
    val city: String = "",
    val year: String = "",
    val constellation: String = "",
    val figureurl: String = "",
    @SerialName("figureurl_1")
    val figureurl1: String = "",
    @SerialName("figureurl_2")
    val figureurl2: String = "",
    @SerialName("figureurl_qq_1")
    val figureurlQq1: String = "",
    @SerialName("figureurl_qq_2")
    val figureurlQq2: String = "",
    @SerialName("gender_type")
    val genderType: String = "",
    @SerialName("is_yellow_vip")
    val isYellowVip: String = "",
    @SerialName("yellow_vip_level")
    val yellowVipLevel: String = "",
    @SerialName("is_yellow_year_vip")
    val isYellowYearVip: String = ""
)
