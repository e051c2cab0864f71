/*
 * Fetches the category list from the shared service and returns the response unchecked.
 */
package cn.bravovio.learn.network

import kotlinx.serialization.json.JsonElement

import retrofit2.Response

suspend fun getCategories(): Response<ApiResponse<JsonElement>> {
    return NetworkUtil.apiService.getCategories()
}
