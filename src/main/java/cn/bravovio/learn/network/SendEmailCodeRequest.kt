/*
 * Serializable payload holding a single email string, encoded under the key email.
 */
package cn.bravovio.learn.network

import kotlinx.serialization.Serializable

@Serializable
data class SendEmailCodeRequest(
    val email: String
)
