/*
 * Looks up a section's position and logs both the call and the HTTP status it gets back.
 */
package cn.bravovio.learn.network

import kotlinx.serialization.json.JsonElement
import retrofit2.Response

// 获取章节位置
suspend fun fetchSectionPosition(sectionId: Int): Response<ApiResponse<JsonElement>> {
    android.util.Log.i("NetworkUtil", "调用getSectionPosition接口: sectionId=$sectionId")
    // The id goes out as a string under the key section_id in a plain map, not in a request class.
    val request = mapOf("section_id" to sectionId.toString())
    val response = NetworkUtil.apiService.getSectionPosition(request)
    android.util.Log.i("NetworkUtil", "getSectionPosition接口返回: ${response.code()}")
    return response
}
