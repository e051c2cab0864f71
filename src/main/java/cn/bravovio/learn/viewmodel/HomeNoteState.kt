/*
 * Immutable note-list state: notes, refresh and load-more flags, and an optional error message.
 */
package cn.bravovio.learn.viewmodel

import cn.bravovio.learn.model.Note

data class HomeNoteState(
    val notes: List<Note> = emptyList(),
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val error: String? = null
)
