/*
 * Serializable model holding the customer service QR code and email strings, nested as the data of
 * CustomerServiceResponse.
 */
package cn.bravovio.learn.model

import kotlinx.serialization.Serializable

@Serializable
data class CustomerServiceInfo(
    val qrcode: String, // 客服二维码
    val email: String // 客服邮箱
)
