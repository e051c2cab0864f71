/*
 * Holds one integer id that kotlinx.serialization can encode and decode.
 */
package cn.bravovio.learn.network

import kotlinx.serialization.Serializable

@Serializable data class NoteDetailRequest(val id: Int)
