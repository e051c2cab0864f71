/*
 * Holds one immutable snapshot of the note list screen: the loaded notes, the current note and its
 * sections, separate flags for initial load, refresh and paging in each direction, an error
 * message, and the paging and positioning values used to jump to a target section.
 */
package cn.bravovio.learn.viewmodel

import cn.bravovio.learn.model.Note
import cn.bravovio.learn.model.Section

data class NoteListUiState(
    val notes: List<Note> = emptyList(),
    val note: Note? = null,
    val sections: List<Section> = emptyList(),
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val isLoadingPrevious: Boolean = false,
    val error: String? = null,
    val currentNoteId: Int? = null,
    val hasMorePages: Boolean = true,
    val currentPage: Int = 1,
    val endOfPaginationReached: Boolean = false,

    // 定位相关属性
    val targetSectionId: Int? = null,
    val targetSectionIndex: Int? = null,
    val currentPageFromPosition: Int? = null,    // 定位后当前页
    val lastPageFromPosition: Int? = null,       // 定位后末页

    // 数据窗口信息
    val currentPageStartIndex: Int = 1,
    val currentPageEndIndex: Int = 1
)
