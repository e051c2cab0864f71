/*
 * Fetches one page of cloze notes with search, status, difficulty, tag, date-range and review
 * filters.
 */
package cn.bravovio.learn.network

import kotlinx.serialization.json.JsonElement
import retrofit2.Response

suspend fun fetchClozeNotes(
    page: Int,
    perPage: Int,
    search: String,
    status: String,
    difficulty: Int?,
    tag: String,
    dateFrom: String,
    dateTo: String,
    needsReview: Boolean
): Response<ApiResponse<JsonElement>> {
    // The arguments are passed by position, so their order must match getClozeNotes.
    return NetworkUtil.apiService.getClozeNotes(
        page, perPage, search, status, difficulty, tag, dateFrom, dateTo, needsReview
    )
}
