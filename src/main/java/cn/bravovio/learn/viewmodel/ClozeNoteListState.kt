package cn.bravovio.learn.viewmodel

import cn.bravovio.learn.model.ClozeNote

/**
 * 挖空笔记列表状态
 */
data class ClozeNoteListState(
    val notes: List<ClozeNote> = emptyList(),
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val error: String? = null,
    val totalCount: Int = 0,
    val currentPage: Int = 1,
    val lastPage: Int = 1,
    val isDeletingNoteId: Int? = null,
    val deleteSuccess: Boolean = false
)
