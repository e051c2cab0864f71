/*
 * Builds a note-creation request from a name, a hidden flag and category ids, then sends it
 * through the shared Retrofit service.
 */
package cn.bravovio.learn.network

import kotlinx.serialization.json.JsonElement

import retrofit2.Response

suspend fun createNote(
    name: String,
    isHidden: Int,
    categoryIds: List<Int>
): Response<ApiResponse<JsonElement>> {
    val request = CreateNoteRequest(name, isHidden, categoryIds)
    return NetworkUtil.apiService.createNote(request)
}
