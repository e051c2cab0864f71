package cn.bravovio.learn.network

import retrofit2.Response

/** 不带请求体参数的一次 API 调用 */
interface NetworkCallBodyFree<T> {
    suspend fun invoke(): Response<T>
}
