/*
 * Updates one cloze note by passing the id to the service as its own argument next to a request
 * body built by the caller, instead of building the request inside invoke.
 */
package cn.bravovio.learn.network

import cn.bravovio.learn.model.UpdateClozeNoteRequest
import kotlinx.serialization.json.JsonElement
import retrofit2.Response

/**
 * 更新填空笔记 API 调用
 * @param noteId 笔记ID
 * @param request 更新请求体
 */
class UpdateClozeNoteCall(
    private val noteId: Int,
    private val request: UpdateClozeNoteRequest
) : NetworkCallBodyFree<ApiResponse<JsonElement>> {
    override suspend fun invoke(): Response<ApiResponse<JsonElement>> =
        NetworkUtil.apiService.updateClozeNote(noteId, request)
}
