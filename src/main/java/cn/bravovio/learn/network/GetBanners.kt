/*
 * Requests banners for the fixed value "home" and returns the service's response unchecked.
 */
package cn.bravovio.learn.network

import kotlinx.serialization.json.JsonElement

import retrofit2.Response

suspend fun getBanners(): Response<ApiResponse<JsonElement>> {
    val banner = BannerRequest("home")

    return NetworkUtil.apiService.getBanners(banner)
}
