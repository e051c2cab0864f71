/*
 * Fetches one cloze note by id, and the payload stays raw JSON for callers to parse.
 */
package cn.bravovio.learn.network

import kotlinx.serialization.json.JsonElement
import retrofit2.Response

suspend fun fetchClozeNoteDetail(noteId: Int): Response<ApiResponse<JsonElement>> {
    return NetworkUtil.apiService.getClozeNoteDetail(noteId)
}
