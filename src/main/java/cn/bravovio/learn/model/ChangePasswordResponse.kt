/*
 * Serializable password-change reply carrying a numeric code, a message and nullable data.
 */
package cn.bravovio.learn.model

import kotlinx.serialization.Serializable

@Serializable
data class ChangePasswordResponse(
    val code: Int,
    val msg: String,
    val data: String?
)
