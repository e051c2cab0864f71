/*
 * Serializable holder pairing a default mode string and price string with the available PayMode
 * entries.
 */
package cn.bravovio.learn.model

import kotlinx.serialization.Serializable

@Serializable
data class PayModeInfo(
    val default: String,
    val price: String,
    val list: List<PayMode>
)
