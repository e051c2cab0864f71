package cn.bravovio.learn.model

import kotlinx.serialization.Serializable

/**
 * 注销账户响应数据类
 */
@Serializable
data class LogoffResponse(
    val code: Int,
    val msg: String,
    val data: String?
)
