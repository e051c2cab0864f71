/*
 * Immutable UI state for editing one document; the defaults give an empty, not-loading, edit-mode
 * state with no selection, no blanks and no error. Its blanks list is separate from the document's
 * blankSegments.
 */
package cn.bravovio.learn.model

import androidx.compose.runtime.Immutable

@Immutable
data class TextEditUiState(
    val document: TextDocument = TextDocument("", "", ""),
    val isLoading: Boolean = false,
    val isEditMode: Boolean = true,
    val showBlanks: Boolean = false, // false=显示原文, true=显示挖空
    val selectedText: String? = null,
    val selectionRange: SelectionRange? = null,
    val blanks: List<BlankSegment> = emptyList(),
    val errorMessage: String? = null
)
