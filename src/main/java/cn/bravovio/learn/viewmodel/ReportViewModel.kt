/*
 * Holds the report form's state as one immutable ReportUiState in a StateFlow, and every change
 * replaces it with a copy. loadReportTypes fetches the type list. submitReport checks the index
 * and text set through selectReportType and updateReportText, then sends them with the caller's
 * ReportType value and content id. Both network calls run in viewModelScope, and a non-zero code,
 * a null response or a thrown exception ends up in errorMessage. The clear and reset methods let
 * the UI drop messages once they have been shown.
 */
package cn.bravovio.learn.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.bravovio.learn.model.ReportResponse
import cn.bravovio.learn.model.ReportType
import cn.bravovio.learn.model.ReportTypesResponse
import cn.bravovio.learn.network.NetworkUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 举报功能ViewModel
 */
class ReportViewModel : ViewModel() {
    
    companion object {
        private const val TAG = "ReportViewModel"
    }
    
    /**
     * Only this class writes the state; observers get the read-only uiState view.
     */
    private val _uiState = MutableStateFlow(ReportUiState())
    val uiState: StateFlow<ReportUiState> = _uiState.asStateFlow()
    
    /**
     * 加载举报类型列表
     */
    fun loadReportTypes() {
        viewModelScope.launch {
            try {
                Log.i(TAG, "🚀 开始加载举报类型")
                // Clearing errorMessage here keeps an earlier failure from showing while the new
                // load runs.
                _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = null)
                
                val response: ReportTypesResponse? = NetworkUtil.getReportTypes()
                
                // A null response compares unequal to 0, so it takes the error branch with the
                // fallback message; inside this branch response is smart-cast to non-null.
                if (response?.code == 0) {
                    Log.i(TAG, "✅ 举报类型加载成功")
                    // Copies from the current value rather than an older snapshot, so edits made
                    // during the request, such as typed text, are kept.
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        reportTypes = response.data
                    )
                } else {
                    val errorMsg = response?.msg ?: "获取举报类型失败"
                    Log.e(TAG, "❌ 举报类型加载失败: $errorMsg")
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        errorMessage = errorMsg
                    )
                }
                
            } catch (e: Exception) {
                Log.e(TAG, "❌ 加载举报类型时发生异常", e)
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    errorMessage = "加载举报类型失败：${e.message}"
                )
            }
        }
    }
    
    /**
     * 选择举报类型
     */
    fun selectReportType(index: Int) {
        // The index is stored unchecked; submitReport rejects only negative values.
        _uiState.value = _uiState.value.copy(selectedTypeIndex = index)
    }
    
    /**
     * 更新举报内容
     */
    fun updateReportText(text: String) {
        _uiState.value = _uiState.value.copy(reportText = text)
    }
    
    /**
     * 提交举报
     * @param type 举报类型枚举
     * @param id 内容ID
     */
    fun submitReport(type: ReportType, id: Int) {
        viewModelScope.launch {
            try {
                // Validation and the request both use this one snapshot, so text typed while the
                // request is in flight is not sent.
                val currentState = _uiState.value
                
                // 验证表单
                if (currentState.selectedTypeIndex < 0) {
                    _uiState.value = currentState.copy(errorMessage = "请选择举报类型")
                    return@launch
                }
                
                if (currentState.reportText.isBlank()) {
                    _uiState.value = currentState.copy(errorMessage = "请填写举报内容")
                    return@launch
                }
                
                Log.i(TAG, "🚨 开始提交举报")
                Log.i(TAG, "   - 举报类型: ${type.value}")
                Log.i(TAG, "   - 内容ID: $id")
                Log.i(TAG, "   - 类型索引: ${currentState.selectedTypeIndex}")
                Log.i(TAG, "   - 举报内容: ${currentState.reportText}")
                
                // Resets the old messages and isSuccess so the UI shows no stale result while
                // submitting.
                _uiState.value = currentState.copy(
                    isSubmitting = true,
                    errorMessage = null,
                    successMessage = null,
                    isSuccess = false
                )
                
                // The first argument is the position chosen in the list, not a field taken from
                // reportTypes.
                val response: ReportResponse? = NetworkUtil.submitReport(
                    currentState.selectedTypeIndex,
                    currentState.reportText,
                    type.value,
                    id
                )
                
                if (response?.code == 0) {
                    Log.i(TAG, "✅ 举报提交成功: ${response.msg}")
                    // Built from the latest state rather than currentState, so input changed
                    // during the call is not overwritten.
                    _uiState.value = _uiState.value.copy(
                        isSubmitting = false,
                        isSuccess = true,
                        successMessage = response.msg
                    )
                } else {
                    val errorMsg = response?.msg ?: "举报提交失败"
                    Log.e(TAG, "❌ 举报提交失败: $errorMsg")
                    _uiState.value = _uiState.value.copy(
                        isSubmitting = false,
                        errorMessage = errorMsg
                    )
                }
                
            } catch (e: Exception) {
                Log.e(TAG, "❌ 提交举报时发生异常", e)
                _uiState.value = _uiState.value.copy(
                    isSubmitting = false,
                    errorMessage = "举报提交失败：${e.message}"
                )
            }
        }
    }
    
    /**
     * 重置状态
     */
    fun resetState() {
        // Restores every default, which drops the loaded reportTypes as well as the form input.
        _uiState.value = ReportUiState()
    }
    
    /**
     * 清除错误消息
     */
    fun clearError() {
        _uiState.value = _uiState.value.copy(errorMessage = null)
    }
    
    /**
     * 清除成功消息
     */
    fun clearSuccess() {
        // Resets isSuccess along with the message, so observers of either field see the success
        // only until this is called.
        _uiState.value = _uiState.value.copy(successMessage = null, isSuccess = false)
    }
}
