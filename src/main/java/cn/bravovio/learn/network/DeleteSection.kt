/*
 * Deletes a section by sending its id to the shared service, as a string under the key "id".
 */
package cn.bravovio.learn.network

import kotlinx.serialization.json.JsonElement

import retrofit2.Response

suspend fun deleteSection(sectionId: Int): Response<ApiResponse<JsonElement>> {
    val params = mapOf("id" to sectionId.toString())
    return NetworkUtil.apiService.deleteSection(params)
}
