/*
 * Holds the filters and paging for a cloze-note query, starting at page one with twenty notes per
 * page and review filtering off.
 */
package cn.bravovio.learn.model

data class ClozeNoteQueryParams(
    val page: Int = 1,
    val perPage: Int = 20,
    val search: String? = null,
    val status: String? = null,
    val difficulty: Int? = null,
    val tag: String? = null,
    val dateFrom: String? = null,
    val dateTo: String? = null,
    val needsReview: Boolean = false,
)
