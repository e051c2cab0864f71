/*
 * Request body holding one type string, serialized by kotlinx.serialization under the key "type".
 */
package cn.bravovio.learn.network

import kotlinx.serialization.Serializable

@Serializable
data class BannerRequest(
    val type: String
)
