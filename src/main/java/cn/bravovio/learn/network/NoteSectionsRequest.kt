/*
 * Serializable id and page number, where page falls back to 1 when a caller omits it.
 */
package cn.bravovio.learn.network

import kotlinx.serialization.Serializable

@Serializable data class NoteSectionsRequest(val id: Int, val page: Int = 1)
