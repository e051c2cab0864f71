/*
 * Serializable reply with a single message text, empty when the input omits it.
 */
package cn.bravovio.learn.model

import kotlinx.serialization.Serializable

@Serializable
data class FeedbackResponse(
    val message: String = ""
)
