package cn.bravovio.learn.model

import kotlinx.serialization.Serializable

/**
 * 额外词卡包配额
 */
@Serializable
data class ExtraWords(
    val used: Int = 0,                // 已使用的额外卡包数量
    val total: Int = 0,               // 总额度
    val remain: Int = 0,              // 剩余可用额度
)
