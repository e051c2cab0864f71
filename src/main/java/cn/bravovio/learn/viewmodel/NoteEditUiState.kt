package cn.bravovio.learn.viewmodel

import cn.bravovio.learn.model.Note
import cn.bravovio.learn.model.Section

/**
 * The note editor's state: the note, the loaded sections (pages in order), the busy flags and the
 * messages the screen shows once.
 */
data class NoteEditUiState(
    val note: Note? = null,
    val sections: List<Section> = emptyList(),
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val isLoadingPrevious: Boolean = false,
    val isBackgroundRefreshing: Boolean = false,
    val isSaving: Boolean = false,
    val isDeleting: Boolean = false,
    val errorMessage: String? = null,
    val successMessage: String? = null,
    val targetSectionId: Int? = null,
    val targetSectionIndex: Int? = null,
    val selectedSectionIndex: Int? = null,
    val currentPage: Int? = null,
    val totalPages: Int? = null,
    val selectedCategoryIds: List<Int> = emptyList()
)
