/*
 * Report screen state: loaded report types, the chosen index (-1 means none), the entered text,
 * submission flags and optional messages.
 */
package cn.bravovio.learn.viewmodel

data class ReportUiState(
    val isLoading: Boolean = false,
    val reportTypes: List<String> = emptyList(),
    val selectedTypeIndex: Int = -1,
    val reportText: String = "",
    val isSubmitting: Boolean = false,
    val isSuccess: Boolean = false,
    val errorMessage: String? = null,
    val successMessage: String? = null
)
