package cn.bravovio.learn.viewmodel

/**
 * 账号安全页面UI状态
 */
data class AccountSecurityUiState(
    /**
     * 是否正在注销
     */
    val isLoading: Boolean = false,
    
    /**
     * 注销是否成功
     */
    val isSuccess: Boolean = false,
    
    /**
     * 错误信息
     */
    val errorMessage: String? = null,
    
    /**
     * 成功信息
     */
    val successMessage: String? = null,
    
    /**
     * 是否显示注销确认对话框
     */
    val showLogoffDialog: Boolean = false
)
