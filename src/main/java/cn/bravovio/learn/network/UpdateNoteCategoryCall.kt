/*
 * Reuses the general note update request to change a note's categories: only the id and category
 * list come from arguments, while the name and hidden flag are the same fixed constants on every
 * call.
 */
package cn.bravovio.learn.network

import kotlinx.serialization.json.JsonElement
import retrofit2.Response

/**
 * 更新笔记分类 API 调用
 * @param noteId 笔记ID
 * @param categoryIds 新的分类ID列表
 */
class UpdateNoteCategoryCall(
    private val noteId: Int,
    private val categoryIds: List<Int>
) : NetworkCallBodyFree<ApiResponse<JsonElement>> {
    override suspend fun invoke(): Response<ApiResponse<JsonElement>> =
        NetworkUtil.apiService.updateNote(
            UpdateNoteRequest(
                id = noteId,
                name = "",
                isHidden = 0,
                categoryIds = categoryIds
            )
        )
}
