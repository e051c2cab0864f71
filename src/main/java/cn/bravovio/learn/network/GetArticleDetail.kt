/*
 * Fetches one article's detail by id, logging under the NetworkUtil tag before the request and the
 * HTTP status code after it.
 */
package cn.bravovio.learn.network

import android.util.Log

import kotlinx.serialization.json.JsonElement

import retrofit2.Response

suspend fun getArticleDetail(articleId: Int): Response<ApiResponse<JsonElement>> {
    Log.i("NetworkUtil", "📤 发送API请求...")
    val response = NetworkUtil.apiService.getArticleDetail(articleId)
    Log.i("NetworkUtil", "📥 收到API响应: HTTP ${response.code()}")
    return response
}
