package cn.bravovio.learn.network

import kotlinx.serialization.json.JsonElement
import retrofit2.Response

/**
 * 更新笔记 API 调用
 * @param id 笔记ID
 * @param name 笔记名称
 * @param isHidden 是否隐藏
 * @param categoryIds 分类ID列表
 */
class UpdateNoteCall(
    private val id: Int,
    private val name: String,
    private val isHidden: Int,
    private val categoryIds: List<Int>
) : NetworkCallBodyFree<ApiResponse<JsonElement>> {
    /**
     * Positional arguments must follow UpdateNoteRequest's constructor order; isHidden is passed
     * as an Int, not a Boolean.
     */
    override suspend fun invoke(): Response<ApiResponse<JsonElement>> =
        NetworkUtil.apiService.updateNote(UpdateNoteRequest(id, name, isHidden, categoryIds))
}
