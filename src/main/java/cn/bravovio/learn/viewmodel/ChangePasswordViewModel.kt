/*
 * Keeps the password-change form state in one StateFlow and sends the change through NetworkUtil.
 * Validation sets per-field errors and isFormValid. changePassword runs that validation again and
 * stops if the form is invalid; otherwise it sets loading, calls the network and writes a success,
 * server-error, network-error or exception outcome into the same state. Each update copies the
 * current value, so fields not named keep their earlier contents until clearError, clearSuccess or
 * resetState clears them.
 */
package cn.bravovio.learn.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.bravovio.learn.network.NetworkUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 修改密码ViewModel
 */
class ChangePasswordViewModel : ViewModel() {

    companion object {
        private const val TAG = "ChangePasswordViewModel"
        /**
         * Passwords shorter than this fail validatePassword: "abc12" (5 characters) gets the
         * length error, while six characters pass.
         */
        private const val MIN_PASSWORD_LENGTH = 6
    }

    private val _uiState = MutableStateFlow(ChangePasswordUiState())
    val uiState: StateFlow<ChangePasswordUiState> = _uiState.asStateFlow()

    init {
        Log.i(TAG, "🚀 ChangePasswordViewModel 初始化")
    }

    /**
     * 验证密码格式
     */
    fun validatePassword(password: String): String? {
        return when {
            // Blankness is checked first, so whitespace-only input such as "   " reports empty
            // rather than too short.
            password.isBlank() -> "密码不能为空"
            password.length < MIN_PASSWORD_LENGTH -> "密码长度不能少于${MIN_PASSWORD_LENGTH}位"
            else -> null
        }
    }

    /**
     * 验证确认密码
     */
    fun validateConfirmPassword(password: String, confirmPassword: String): String? {
        return when {
            // A blank confirmation is reported before any mismatch, and the comparison is exact
            // and case-sensitive.
            confirmPassword.isBlank() -> "确认密码不能为空"
            password != confirmPassword -> "两次输入的密码不一致"
            else -> null
        }
    }

    /**
     * 更新表单验证状态
     */
    fun updateFormValidation(password: String, confirmPassword: String) {
        val passwordError = validatePassword(password)
        val confirmPasswordError = validateConfirmPassword(password, confirmPassword)
        // Both validators must return null; "abcdef" with "abcdeg" sets confirmPasswordError, so
        // isFormValid is false.
        val isFormValid = passwordError == null && confirmPasswordError == null

        _uiState.value = _uiState.value.copy(
            passwordError = passwordError,
            confirmPasswordError = confirmPasswordError,
            isFormValid = isFormValid
        )
    }

    /**
     * 执行修改密码
     */
    fun changePassword(password: String, confirmPassword: String) {
        viewModelScope.launch {
            try {
                Log.i(TAG, "🚀 开始修改密码")

                // 验证表单
                updateFormValidation(password, confirmPassword)

                // updateFormValidation has already written _uiState synchronously, so this reads
                // the fresh validation result.
                val currentState = _uiState.value
                if (!currentState.isFormValid) {
                    Log.w(TAG, "⚠️ 表单验证失败，取消密码修改")
                    return@launch
                }

                // 更新加载状态
                _uiState.value = _uiState.value.copy(
                    isLoading = true,
                    isSuccess = false,
                    errorMessage = null,
                    successMessage = null
                )

                // A null response is treated as a network error in the else branch below.
                val response = NetworkUtil.changePassword(password, confirmPassword)

                if (response != null) {
                    // Code 0 means success; any other code shows the server's msg as the error.
                    if (response.code == 0) {
                        // 修改成功
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            isSuccess = true,
                            errorMessage = null,
                            successMessage = response.msg
                        )
                        Log.i(TAG, "✅ 密码修改成功: ${response.msg}")
                    } else {
                        // 修改失败
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            isSuccess = false,
                            errorMessage = response.msg
                        )
                        Log.e(TAG, "❌ 密码修改失败: ${response.msg}")
                    }
                } else {
                    // 网络错误
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        isSuccess = false,
                        errorMessage = "网络错误，请稍后重试"
                    )
                    Log.e(TAG, "❌ 密码修改失败: 网络错误")
                }

            } catch (e: Exception) {
                Log.e(TAG, "❌ 修改密码时发生异常", e)
                // Exceptions from the request end loading and show a generic message instead of
                // the exception text.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    isSuccess = false,
                    errorMessage = "修改密码失败，请稍后重试"
                )
            }
        }
    }

    /**
     * 清除错误信息
     */
    fun clearError() {
        _uiState.value = _uiState.value.copy(errorMessage = null)
    }

    /**
     * 清除成功状态
     */
    fun clearSuccess() {
        _uiState.value = _uiState.value.copy(isSuccess = false, successMessage = null)
    }

    /**
     * 重置状态
     */
    fun resetState() {
        // Restores every default, so validation errors are cleared along with outcome messages.
        _uiState.value = ChangePasswordUiState()
    }
}
