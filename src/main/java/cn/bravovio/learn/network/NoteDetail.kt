/*
 * Fetches one note's detail by wrapping the id in a request object before calling the API.
 */
package cn.bravovio.learn.network

import kotlinx.serialization.json.JsonElement
import retrofit2.Response

suspend fun fetchNoteDetail(noteId: Int): Response<ApiResponse<JsonElement>> {
    val request = NoteDetailRequest(noteId)
    return NetworkUtil.apiService.getNoteDetail(request)
}
