package cn.bravovio.learn.viewmodel

/**
 * 意见反馈UI状态数据类
 */
data class FeedbackUiState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val successMessage: String? = null
)
