/*
 * One VIP goods entry; serialized key names equal property names, hence the snake_case
 * origin_price.
 */
package cn.bravovio.learn.model

import kotlinx.serialization.Serializable

@Serializable
data class VipGoods(
    val id: Int,
    val price: String,         // 实际售价
    val origin_price: String, // 原价
    val name: String           // 商品名称
)
