/*
 * Drives the account-deletion flow for the security screen. UI calls toggle a confirmation-dialog
 * flag, and logoffAccount runs the request in viewModelScope and publishes loading, success or
 * error through a single StateFlow of AccountSecurityUiState. When the response code is zero, it
 * clears the stored token and user info, drops the network token cache and broadcasts a LOGOUT
 * account-switch event before marking success. Every state change copies the current value, so
 * fields a step does not name keep their previous contents.
 */
package cn.bravovio.learn.viewmodel

import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.bravovio.learn.AccountSwitchEvent
import cn.bravovio.learn.AccountSwitchType
import cn.bravovio.learn.DaibeiApplication
import cn.bravovio.learn.data.DataStoreManager
import cn.bravovio.learn.network.NetworkUtil

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 账号安全页面ViewModel
 * 管理账号安全相关的业务逻辑
 */
class AccountSecurityViewModel : ViewModel() {

    companion object {
        private const val TAG = "AccountSecurityViewModel"
    }

    /**
     * UI状态
     */
    private val _uiState = MutableStateFlow(AccountSecurityUiState())
    /**
     * Read-only view of _uiState for observers; only this class assigns new states.
     */
    val uiState: StateFlow<AccountSecurityUiState> = _uiState.asStateFlow()

    init {
        Log.i(TAG, "🚀 AccountSecurityViewModel 初始化")
    }

    /**
     * 注销用户账号
     * 调用注销API，清除用户数据，然后发送账号切换事件
     */
    fun logoffAccount() {
        Log.i(TAG, "🚀 开始注销账号")
        
        // The coroutine is bound to the ViewModel, so it is cancelled if the ViewModel is cleared
        // while the request is still running.
        viewModelScope.launch {
            try {
                // 设置加载状态，清除之前的错误信息并关闭对话框
                _uiState.value = _uiState.value.copy(
                    isLoading = true,
                    isSuccess = false,
                    errorMessage = null,
                    successMessage = null,
                    showLogoffDialog = false
                )

                // 调用注销API
                val response = NetworkUtil.logoffAccount()
                
                // Only a non-null response whose code is 0 counts as success; a null response or
                // any other code goes to the failure branch. Local token and user data are cleared
                // only in this branch, so a rejected request leaves the session in place.
                if (response?.code == 0) {
                    Log.i(TAG, "✅ 账号注销成功: ${response.msg}")
                    
                    // 清除用户相关数据
                    val dataStoreManager = DataStoreManager(DaibeiApplication.context)
                    
                    // 清除用户Token
                    dataStoreManager.clearToken()
                    
                    // 清除用户信息
                    dataStoreManager.clearUserInfo()
                    
                    // 清除网络缓存中的Token
                    NetworkUtil.clearTokenCache()
                    
                    // 发送账号退出事件
                    DaibeiApplication.getInstance().emitAccountSwitchEvent(
                        AccountSwitchEvent(
                            AccountSwitchType.LOGOUT
                        )
                    )
                    
                    // 更新UI状态为成功
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        isSuccess = true,
                        successMessage = response.msg,
                        errorMessage = null
                    )
                } else {
                    // A null response, or a response without msg, falls back to the fixed retry
                    // text; a response with code 1 and a msg shows that msg instead.
                    val errorMsg = response?.msg ?: "注销失败，请稍后重试"
                    Log.e(TAG, "❌ 账号注销失败: $errorMsg")
                    
                    // 更新UI状态为错误
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        isSuccess = false,
                        errorMessage = errorMsg,
                        successMessage = null
                    )
                }
                
            } catch (e: Exception) {
                // Exceptions from the request or any clearing step land here with isLoading reset,
                // so a thrown error does not leave the screen stuck in loading.
                Log.e(TAG, "❌ 注销账号时发生异常", e)
                
                // 更新UI状态为错误
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    isSuccess = false,
                    errorMessage = "注销失败：${e.message}",
                    successMessage = null
                )
            }
        }
    }

    /**
     * 显示注销确认对话框
     */
    fun showLogoffDialog() {
        Log.i(TAG, "📋 显示注销确认对话框")
        // Opening the dialog also clears any earlier error, so it is not shown alongside the
        // confirmation.
        _uiState.value = _uiState.value.copy(
            showLogoffDialog = true,
            errorMessage = null
        )
    }

    /**
     * 隐藏注销确认对话框
     */
    fun hideLogoffDialog() {
        Log.i(TAG, "❌ 隐藏注销确认对话框")
        _uiState.value = _uiState.value.copy(showLogoffDialog = false)
    }

    /**
     * 清除错误信息
     */
    fun clearError() {
        _uiState.value = _uiState.value.copy(errorMessage = null)
    }

    /**
     * 重试注销操作
     */
    fun retryLogoff() {
        Log.i(TAG, "🔄 重试注销操作")
        // There is no separate retry path: logoffAccount itself resets the error, success and
        // dialog fields before calling the API again.
        logoffAccount()
    }
}
