/*
 * Records and checks acceptance of the user agreement in a private SharedPreferences file, and
 * keeps a small UI state holding an agreed toggle and a loading flag. Acceptance counts only when
 * the stored flag is true and the stored version equals CURRENT_AGREEMENT_VERSION, so raising that
 * constant makes earlier acceptances read as not accepted. The check and clear methods run
 * synchronously on the caller's thread, while saving runs in viewModelScope.
 */
package cn.bravovio.learn.viewmodel

import android.content.Context
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 用户协议相关ViewModel
 * 管理协议状态和业务逻辑
 */
class AgreementViewModel : ViewModel() {

    /**
     * UI状态
     */
    private val _uiState = MutableStateFlow(AgreementUiState())
    val uiState: StateFlow<AgreementUiState> = _uiState.asStateFlow()

    companion object {
        private const val TAG = "AgreementViewModel"
        // All keys below, including the literal agreement_time key, live in this one file, which
        // clearAgreementStatus wipes entirely.
        private const val PREFS_NAME = "agreement_prefs"
        private const val KEY_AGREEMENT_ACCEPTED = "agreement_accepted"
        private const val KEY_AGREEMENT_VERSION = "agreement_version"
        private const val CURRENT_AGREEMENT_VERSION = "1.0"
    }

    /**
     * 保存用户协议同意状态
     * @param context 上下文对象
     */
    fun saveAgreementStatus(context: Context) {
        viewModelScope.launch {
            try {
                _uiState.value = _uiState.value.copy(isLoading = true)
                
                val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so isLoading turns false before the disk write is guaranteed to
                // finish.
                prefs.edit()
                    .putBoolean(KEY_AGREEMENT_ACCEPTED, true)
                    .putString(KEY_AGREEMENT_VERSION, CURRENT_AGREEMENT_VERSION)
                    .putLong("agreement_time", System.currentTimeMillis())
                    .apply()
                
                Log.i(TAG, "✅ 用户协议同意状态已保存")
                Log.i(TAG, "🔒 用户已同意，现在可以收集必要的设备信息用于推送服务")
                
                _uiState.value = _uiState.value.copy(isLoading = false)
            } catch (e: Exception) {
                Log.e(TAG, "❌ 保存协议状态失败", e)
                _uiState.value = _uiState.value.copy(isLoading = false)
            }
        }
    }

    /**
     * 检查用户协议同意状态
     * @param context 上下文对象
     * @return 用户是否已同意当前版本协议
     */
    fun checkAgreementStatus(context: Context): Boolean {
        // Any exception while reading is treated as not accepted.
        return try {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val isAccepted = prefs.getBoolean(KEY_AGREEMENT_ACCEPTED, false)
            val currentVersion = prefs.getString(KEY_AGREEMENT_VERSION, "")
            
            // A stored version from an older agreement fails this match even when the accepted
            // flag is true.
            val versionMatch = currentVersion == CURRENT_AGREEMENT_VERSION
            
            Log.i(TAG, "协议状态检查 - 已同意: $isAccepted, 版本匹配: $versionMatch")
            
            isAccepted && versionMatch
        } catch (e: Exception) {
            Log.e(TAG, "❌ 检查协议状态失败", e)
            false
        }
    }

    /**
     * 清除协议同意状态
     * @param context 上下文对象
     */
    fun clearAgreementStatus(context: Context) {
        try {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            prefs.edit().clear().apply()
            Log.i(TAG, "协议状态已清除")
        } catch (e: Exception) {
            Log.e(TAG, "❌ 清除协议状态失败", e)
        }
    }

    /**
     * 切换用户协议同意状态
     */
    fun toggleAgreement() {
        // Only flips the in-memory flag; persisting acceptance is a separate call to
        // saveAgreementStatus.
        _uiState.value = _uiState.value.copy(
            isAgreed = !_uiState.value.isAgreed
        )
        Log.i(TAG, "用户协议同意状态: ${_uiState.value.isAgreed}")
    }
}
