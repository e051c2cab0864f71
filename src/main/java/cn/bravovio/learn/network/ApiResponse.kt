/*
 * Carries a status code with an optional message and payload, both defaulting to null.
 */
package cn.bravovio.learn.network

import kotlinx.serialization.Serializable

@Serializable
data class ApiResponse<T>(
    val code: Int,
    val msg: String? = null,
    val data: T? = null,
) {

    companion object {
        fun <R> create(code: Int, msg: String?, data: R?): ApiResponse<R> {
            return ApiResponse(
                code = code,
                msg = msg,
                data = data,
            )
        }
    }

    /**
     * Keeps code and msg; the lambda runs even when data is null, so it must handle null.
     */
    fun <R> transform(
        transform: (T?) -> R
    ): ApiResponse<R> {
        return ApiResponse(
            code = code,
            msg = msg,
            data = transform(data),
        )
    }
}
