/*
 * Fetches one page of notes in a category, and page comes before catId in the request.
 */
package cn.bravovio.learn.network

import kotlinx.serialization.json.JsonElement
import retrofit2.Response

suspend fun fetchNotesByCat(page: Int, catId: Int): Response<ApiResponse<JsonElement>> {
    val request = GetNotesByCatRequest(page, catId)
    return NetworkUtil.apiService.getNotesByCat(request)
}
