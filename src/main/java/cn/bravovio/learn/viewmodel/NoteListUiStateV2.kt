/*
 * Holds the V2 section list's state as one immutable value: the note, the loaded sections, the
 * loading flags, the pagination flags and the page numbers. The getters at the end are aliases
 * over these fields.
 */
package cn.bravovio.learn.viewmodel

import cn.bravovio.learn.model.Note
import cn.bravovio.learn.model.Section

/**
 * 笔记章节列表V2的UI状态：分页状态来自SectionRepository
 */
data class NoteListUiStateV2(
    val note: Note? = null,
    val sections: List<Section> = emptyList(),
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val isLoadingPrevious: Boolean = false,
    val error: String? = null,
    val canLoadPrevious: Boolean = false,
    val canLoadNext: Boolean = true,
    val paginationText: String = "",
    val targetSectionId: Int? = null,
    val currentPageIndex: Int? = null,
    val currentPage: Int = 1,
    val lastPage: Int = 1
) {
    // 界面读取的名称
    val loading: Boolean get() = isLoading
    /**
     * canLoadNext defaults to true, so a fresh state reports more pages before anything has been
     * loaded.
     */
    val hasMore: Boolean get() = canLoadNext
    val paginationStatus: String get() = paginationText
    val noteHeading: String? get() = note?.name
}
