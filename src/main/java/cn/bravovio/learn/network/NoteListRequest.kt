/*
 * Pairs a type string with a page number for serialization; neither value is range-checked.
 */
package cn.bravovio.learn.network

import kotlinx.serialization.Serializable

@Serializable data class NoteListRequest(val type: String, val page: Int)
