/*
 * Serializable order summary whose snake_case property names serve directly as the serialized
 * keys.
 */
package cn.bravovio.learn.model

import kotlinx.serialization.Serializable

@Serializable
data class OrderInfo(
    val total_price: Double,
    val order_no: String
)
