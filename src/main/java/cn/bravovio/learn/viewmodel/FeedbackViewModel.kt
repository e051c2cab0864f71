/*
 * Validates feedback text and a contact email, then submits them through NetworkUtil in
 * viewModelScope and publishes each outcome as a FeedbackUiState. Every change goes through copy
 * on one MutableStateFlow, which is exposed read-only as uiState. A failed check sets errorMessage
 * and returns without a request. A passed check sets isLoading and clears both messages before
 * launching. The clear methods null one message each, and resetState restores the defaults.
 */
package cn.bravovio.learn.viewmodel

import android.content.Context
import android.util.Log
import android.util.Patterns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.bravovio.learn.network.NetworkUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 意见反馈ViewModel
 * 负责处理用户意见反馈提交和状态管理
 */
class FeedbackViewModel : ViewModel() {

    /**
     * Single source of state; updates copy the current value, so fields not named keep their prior
     * values.
     */
    private val _uiState = MutableStateFlow(FeedbackUiState())
    val uiState: StateFlow<FeedbackUiState> = _uiState.asStateFlow()

  companion object {
        private const val TAG = "FeedbackViewModel"
    }

    /**
     * 提交意见反馈
     * @param text 反馈内容
     * @param email 联系邮箱
     */
 fun submitFeedback(context: Context, text: String, email: String) {
        Log.i(TAG, "🚀 开始提交意见反馈")
        Log.i(TAG, "📝 反馈内容长度: ${text.length}")
        Log.i(TAG, "📧 联系邮箱: $email")

        // 输入验证
      if (text.isBlank()) {
            // Text is checked before email, so when both are blank only the text error shows;
            // whitespace-only input also counts as blank.
            Log.w(TAG, "❌ 反馈内容为空")
            _uiState.value = _uiState.value.copy(
                errorMessage = "请输入反馈内容",
                isLoading = false
            )
            return
        }

        if (email.isBlank()) {
            Log.w(TAG, "❌ 邮箱地址为空")
            _uiState.value = _uiState.value.copy(
                errorMessage = "请输入联系邮箱",
                isLoading = false
            )
            return
        }

// 邮箱格式简单验证
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            // A validation failure leaves any earlier successMessage in place, since copy only
            // touches errorMessage and isLoading.
            Log.w(TAG, "❌ 邮箱格式不正确")
            _uiState.value = _uiState.value.copy(
                errorMessage = "请输入正确的邮箱格式",
                isLoading = false
            )
            return
        }

        // Clearing both messages here stops an earlier result from showing while the new request
        // runs.
        _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = null, successMessage = null)
        Log.i(TAG, "✅ 输入验证通过，开始网络请求")

        viewModelScope.launch {
            try {
                Log.i(TAG, "📡 调用NetworkUtil.submitFeedback")
                val response = NetworkUtil.submitFeedback(context, text, email)

                Log.i(TAG, "📋 API响应: code=${response.code}, msg=${response.msg}")
              // Only code 0 counts as success; any other code, such as 1, takes the error branch.
              if (response.code == 0) {
                    Log.i(TAG, "✅ 意见反馈提交成功: ${response.msg}")
                    // A null or empty msg becomes the default thanks text.
                    _uiState.value = _uiState.value.copy(
                        successMessage = response.msg?.ifEmpty { null } ?: "感谢您的反馈！",
                        errorMessage = null,
                        isLoading = false
                    )
                } else {
                    Log.w(TAG, "❌ 意见反馈提交失败: code=${response.code}, msg=${response.msg}")
                    // Same rule as success: a null or empty msg gives the default retry text.
                    _uiState.value = _uiState.value.copy(
                        errorMessage = response.msg?.ifEmpty { null } ?: "提交失败，请稍后重试",
                        successMessage = null,
                        isLoading = false
                    )
                }
                Log.i(TAG, "🏁 意见反馈处理完成")

            } catch (e: Exception) {
           // Any exception from the call or from reading the response ends here and shows a fixed
           // network message instead of the exception text.
           Log.e(TAG, "💥 意见反馈提交异常", e)
                _uiState.value = _uiState.value.copy(
                    errorMessage = "网络错误，请检查网络连接",
                    successMessage = null,
                    isLoading = false
                )
            }
        }
    }

    /**
     * 清除错误消息
     */
fun clearErrorMessage() {
        Log.d(TAG, "🧹 清除错误消息")
        // Leaves isLoading and successMessage untouched.
        _uiState.value = _uiState.value.copy(errorMessage = null)
    }

    /**
     * 清除成功消息
     */
   fun clearSuccessMessage() {
        Log.d(TAG, "🧹 清除成功消息")
        _uiState.value = _uiState.value.copy(successMessage = null)
    }

    /**
     * 重置状态
     */
    fun resetState() {
        Log.d(TAG, "🔄 重置ViewModel状态")
        // Replaces the whole state; a request still running will write its own result once it
        // finishes.
        _uiState.value = FeedbackUiState()
    }
}
