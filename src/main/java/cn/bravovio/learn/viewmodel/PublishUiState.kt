/*
 * Form state for publishing: name, privacy flag, selected categories as integers, loading flag and
 * an optional error.
 */
package cn.bravovio.learn.viewmodel

data class PublishUiState(
    val name: String = "",
    val isPrivate: Boolean = false,
    val selectedCategories: List<Int> = emptyList(),
    val isLoading: Boolean = false,
    val error: String? = null
)
