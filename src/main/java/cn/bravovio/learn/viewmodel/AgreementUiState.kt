package cn.bravovio.learn.viewmodel

/**
 * 用户协议页面UI状态数据类
 */
data class AgreementUiState(
    /**
     * 用户是否已同意协议
     */
    val isAgreed: Boolean = false,

    /**
     * 数据加载状态
     */
    val isLoading: Boolean = false
)
