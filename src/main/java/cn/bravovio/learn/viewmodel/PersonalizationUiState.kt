/*
 * UI state for the personalization toggle, defaulting to enabled and not loading.
 */
package cn.bravovio.learn.viewmodel

data class PersonalizationUiState(
    val isPersonalizationEnabled: Boolean = true,
    val isLoading: Boolean = false
)
