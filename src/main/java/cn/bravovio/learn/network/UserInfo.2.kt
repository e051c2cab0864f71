/*
 * Serializable holder of an optional nickname, which is null when the JSON omits it.
 */
package cn.bravovio.learn.network

import kotlinx.serialization.Serializable

@Serializable
data class UserInfo(
    val nickname: String? = null,
)
