/*
 * Holds one user record decoded from JSON with kotlinx.serialization, as an immutable data class
 * with no behaviour of its own. Keys are snake_case in the JSON and camelCase in Kotlin, linked
 * property by property through @SerialName; a property without that annotation uses the same name
 * on both sides.
 */
package cn.bravovio.learn.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so the generated serializer treats each key as optional: a payload
 * holding only {"id": 5} decodes to id 5, null strings, zero counts, vip false and an empty words
 * list. Timestamps stay raw strings, and most flags such as is_admin or is_vip are Int rather than
 * Boolean, so they hold numbers, not true or false; only vip is a Boolean.
 */
@Serializable
data class User(
    val id: Int = 0,
    val email: String? = null,
    @SerialName("email_verified_at") val emailVerifiedAt: String? = null,
    @SerialName("created_at") val createdAt: String? = null,
    @SerialName("updated_at") val updatedAt: String? = null,
    val username: String? = null,
    val nickname: String? = null,
    @SerialName("mail_verified") val mailVerified: Int = 0,
    val avatar: String? = null,
    val status: Int = 0,
    @SerialName("create_ip") val createIp: String? = null,
    @SerialName("last_ip") val lastIp: String? = null,
    @SerialName("expire_type") val expireType: Int = 0,
    @SerialName("start_at") val startAt: String? = null,
    @SerialName("expire_at") val expireAt: String? = null,
    @SerialName("expire_days") val expireDays: Int = 0,
    val remark: String? = null,
    @SerialName("right_type") val rightType: Int = 0,
    @SerialName("role_id") val roleId: Int = 0,
    @SerialName("deleted_at") val deletedAt: String? = null,
    @SerialName("is_admin") val isAdmin: Int = 0,
    @SerialName("is_vip") val isVip: Int = 0,
    @SerialName("vip_expired_at") val vipExpiredAt: String? = null,
    @SerialName("register_from") val registerFrom: String? = null,
    @SerialName("mobile_delete") val mobileDelete: String? = null,
    @SerialName("nickname_delete") val nicknameDelete: String? = null,
    @SerialName("avatar_delete") val avatarDelete: String? = null,
    @SerialName("brand_from") val brandFrom: String? = null,
    @SerialName("apple_openid") val appleOpenid: String? = null,
    @SerialName("wechat_openid") val wechatOpenid: String? = null,
    @SerialName("qq_openid") val qqOpenid: String? = null,
    @SerialName("wechat_unionid") val wechatUnionid: String? = null,
    @SerialName("extra_words") val extraWords: ExtraWords? = null,
    @SerialName("fans_count") val fansCount: Int = 0,
    @SerialName("stars_count") val starsCount: Int = 0,
    @SerialName("likes_count") val likesCount: Int = 0,
    @SerialName("favorites_count") val favoritesCount: Int = 0,
    @SerialName("is_fan") val isFan: Int = 0,
    val vip: Boolean = false,
    @SerialName("vip_icon") val vipIcon: String? = null,
    val words: List<String> = emptyList(),
)
