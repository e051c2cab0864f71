/*
 * Forwards a QQ sign-in: the token and profile fields are copied into one QQLoginRequest and sent
 * through apiService.loginWithQQ, and the response is returned after its status code is logged.
 */
package cn.bravovio.learn.network

import android.util.Log
import kotlinx.serialization.json.JsonElement
import retrofit2.Response

/**
 * All 19 parameters are non-null Strings, so the caller must supply a value for every profile
 * field.
 */
internal suspend fun performLoginWithQQ(
    openid: String,
    accessToken: String,
    nickname: String,
    avatar: String,
    clientId: String,
    gender: String,
    province: String,
    city: String,
    year: String,
    constellation: String,
    figureurl: String,
    figureurl_1: String,
    figureurl_2: String,
    figureurl_qq_1: String,
    figureurl_qq_2: String,
    gender_type: String,
    is_yellow_vip: String,
    yellow_vip_level: String,
    is_yellow_year_vip: String
): Response<ApiResponse<JsonElement>> {
    Log.d("NetworkUtil", "调用login/qq接口")

    // Arguments are passed by name, mapping the snake_case parameters onto camelCase properties;
    // for example, figureurl_qq_1 becomes figureurlQq1.
    val request = QQLoginRequest(
        openid = openid,
        accessToken = accessToken,
        nickname = nickname,
        avatar = avatar,
        clientId = clientId,
        gender = gender,
        province = province,
        city = city,
        year = year,
        constellation = constellation,
        figureurl = figureurl,
        figureurl1 = figureurl_1,
        figureurl2 = figureurl_2,
        figureurlQq1 = figureurl_qq_1,
        figureurlQq2 = figureurl_qq_2,
        genderType = gender_type,
        isYellowVip = is_yellow_vip,
        yellowVipLevel = yellow_vip_level,
        isYellowYearVip = is_yellow_year_vip
    )

    val response = NetworkUtil.apiService.loginWithQQ(request)
    Log.d("NetworkUtil", "login/qq接口返回: ${response.code()}")
    return response
}
