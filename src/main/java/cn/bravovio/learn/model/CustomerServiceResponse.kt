package cn.bravovio.learn.model

import kotlinx.serialization.Serializable

// 响应模型：完整的客服信息响应
@Serializable
data class CustomerServiceResponse(
    val msg: String, // 响应消息
    val data: CustomerServiceInfo, // 客服信息数据
    val code: Int // 响应状态码
)
