/*
 * Deletes a note by id, which is sent to the shared service in a string-valued parameter map.
 */
package cn.bravovio.learn.network

import kotlinx.serialization.json.JsonElement

import retrofit2.Response

suspend fun deleteNote(id: Int): Response<ApiResponse<JsonElement>> {
    val params = mapOf("id" to id.toString())  // 👈 转成 String
    return NetworkUtil.apiService.deleteNote(params)
}
