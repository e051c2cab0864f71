package cn.bravovio.learn.model

import kotlinx.serialization.Serializable

/** 文章详情 */
@Serializable
data class Article(
    val id: Int = 0,
    val title: String = "",
    val content: String = "",
    val status: Int = 0
)
