package cn.bravovio.learn.model

import kotlinx.serialization.Serializable

/**
 * 用户反馈请求
 */
@Serializable
data class FeedbackRequest(
    val text: String,
    val email: String
)
