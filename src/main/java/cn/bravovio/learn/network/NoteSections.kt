/*
 * Requests a page of a note's sections, with both the note id and the page carried in one request
 * object.
 */
package cn.bravovio.learn.network

import kotlinx.serialization.json.JsonElement
import retrofit2.Response

// 获取笔记章节
suspend fun fetchNoteSections(noteId: Int, page: Int): Response<ApiResponse<JsonElement>> {
    val request = NoteSectionsRequest(noteId, page)
    return NetworkUtil.apiService.getNoteSections(request)
}
