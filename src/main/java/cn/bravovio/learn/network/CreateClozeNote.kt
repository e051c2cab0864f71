/*
 * Forwards a cloze-note creation request unchanged to the shared Retrofit service and returns the
 * HTTP response without checking it.
 */
package cn.bravovio.learn.network

import cn.bravovio.learn.model.CreateClozeNoteRequest

import kotlinx.serialization.json.JsonElement

import retrofit2.Response

suspend fun createClozeNote(
    request: CreateClozeNoteRequest
): Response<ApiResponse<JsonElement>> {
    return NetworkUtil.apiService.createClozeNote(request)
}
