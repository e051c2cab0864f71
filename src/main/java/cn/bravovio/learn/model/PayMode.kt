/*
 * Pairs a name with a key; both are required when decoded.
 */
package cn.bravovio.learn.model

import kotlinx.serialization.Serializable

@Serializable
data class PayMode(val name: String, val key: String)
