/*
 * Response envelope pairing a status code and message with the VipGoods list; every field lacks a
 * default, so decoding requires all three.
 */
package cn.bravovio.learn.model

import kotlinx.serialization.Serializable

@Serializable
data class VipGoodsResponse(
    val code: Int,
    val msg: String,
    val data: List<VipGoods>
)
