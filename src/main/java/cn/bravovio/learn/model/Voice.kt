/*
 * Pairs a text with its list of Tts entries, serializable by kotlinx and Java.
 */
package cn.bravovio.learn.model

import kotlinx.serialization.Serializable

@Serializable
data class Voice(
    val text: String,
    val ttss: List<Tts>,
) : java.io.Serializable
