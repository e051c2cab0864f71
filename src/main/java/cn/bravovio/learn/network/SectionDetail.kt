/*
 * Fetches one section's detail by id, wrapped in a request object, and returns raw JSON.
 */
package cn.bravovio.learn.network

import kotlinx.serialization.json.JsonElement
import retrofit2.Response

suspend fun fetchSectionDetail(sectionId: Int): Response<ApiResponse<JsonElement>> {
    val request = SectionDetailRequest(sectionId)
    return NetworkUtil.apiService.getSectionDetail(request)
}
