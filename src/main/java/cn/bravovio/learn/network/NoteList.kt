/*
 * Requests one page of notes of a given type through a single request object.
 */
package cn.bravovio.learn.network

import kotlinx.serialization.json.JsonElement
import retrofit2.Response

// 获取笔记列表
suspend fun fetchNoteList(type: String, page: Int): Response<ApiResponse<JsonElement>> {
    val request = NoteListRequest(type, page)
    return NetworkUtil.apiService.getNoteList(request)
}
