/*
 * Serializable flat set of string fields; package is backtick-escaped as a Kotlin keyword but
 * still serializes under that name.
 */
package cn.bravovio.learn.model

import kotlinx.serialization.Serializable

@Serializable
data class PayParams(
    val sign: String,
    val partnerid: String,
    val `package`: String,
    val noncestr: String,
    val timestamp: String,
    val appid: String,
    val prepayid: String
)
