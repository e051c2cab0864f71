/*
 * Wraps the category-list call and leaves its data as untyped JSON for the caller.
 */
package cn.bravovio.learn.network

import kotlinx.serialization.json.JsonElement
import retrofit2.Response

// 获取分类列表
suspend fun fetchCategoryList(): Response<ApiResponse<JsonElement>> {
    return NetworkUtil.apiService.getCategoryList()
}
