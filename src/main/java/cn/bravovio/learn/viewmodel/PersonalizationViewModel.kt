/*
 * Keeps a personalization on/off flag in a private SharedPreferences file and mirrors it into a
 * StateFlow that the UI observes. Loading, updating and resetting each run in viewModelScope,
 * touch the same preference key, and then assign a copied or fresh state to _uiState.
 * getPersonalizationStatus reads the flag synchronously and never changes uiState. A missing key
 * or a failed read counts as enabled, which matches the default PersonalizationUiState. The
 * initial state is that default rather than the stored value, so loadPersonalizationSettings must
 * run before uiState reflects storage.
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

class PersonalizationViewModel : ViewModel() {
    /**
     * Only this class writes the state, and each change copies the current value so that fields it
     * does not name keep their values.
     */
    private val _uiState: MutableStateFlow<PersonalizationUiState> = MutableStateFlow(PersonalizationUiState())
    val uiState: StateFlow<PersonalizationUiState> = _uiState.asStateFlow()
    
    companion object {
        private const val TAG = "PersonalizationViewModel"
        private const val PREFS_NAME = "personalization_settings"
        // Every read and write below uses this key, but reset clears the whole preferences file,
        // not just this key.
        private const val KEY_PERSONALIZATION_ENABLED = "personalization_enabled"
    }
    
    init {
        Log.i(TAG, "🚀 PersonalizationViewModel 初始化")
    }
    
    // 记录个性化推荐设置变更
    private fun logPersonalizationChange(enabled: Boolean) {
        Log.i(TAG, "📊 个性化推荐设置变更记录:")
        Log.i(TAG, "   - 状态: ${if (enabled) "开启" else "关闭"}")
        Log.i(TAG, "   - 时间: ${System.currentTimeMillis()}")
        Log.i(TAG, "   - 影响: ${if (enabled) "用户将看到个性化内容推荐" else "用户将看到通用内容推荐"}")
    }
    
    // 获取个性化推荐状态
    fun getPersonalizationStatus(context: Context): Boolean {
        // Any exception is handled like an absent key and returns true.
        return try {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val isEnabled = prefs.getBoolean(KEY_PERSONALIZATION_ENABLED, true) // 默认开启
            Log.i(TAG, "📋 获取个性化推荐状态: ${if (isEnabled) "开启" else "关闭"}")
            isEnabled
            
        } catch (e: Exception) {
            Log.e(TAG, "❌ 获取个性化推荐状态失败", e)
            true // 默认开启
        }
    }

    fun loadPersonalizationSettings(context: Context) {
        viewModelScope.launch {
            try {
                Log.i(TAG, "🔄 开始加载个性化设置")
                val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                val isEnabled = prefs.getBoolean(KEY_PERSONALIZATION_ENABLED, true) // 默认开启
                
                // copy leaves isLoading as it was.
                _uiState.value = _uiState.value.copy(
                    isPersonalizationEnabled = isEnabled
                )
                
                Log.i(TAG, "✅ 个性化设置加载完成: 个性化推荐=${if (isEnabled) "开启" else "关闭"}")
            } catch (e: Exception) {
                Log.e(TAG, "❌ 加载个性化设置失败", e)
                // On failure the flag falls back to enabled, as if nothing were stored.
                _uiState.value = _uiState.value.copy(
                    isPersonalizationEnabled = true // 默认开启
                )
            }
        }
    }

    // 重置设置
    fun resetPersonalizationSettings(context: Context) {
        viewModelScope.launch {
            try {
                Log.i(TAG, "🔄 开始重置个性化设置")
                
                val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                
                // 清除所有个性化相关设置
                val editor = prefs.edit()
                // clear() removes every key in this file, so after the commit the next read of the
                // flag gets its default of true.
                editor.clear()
                
                // commit writes synchronously and returns whether it succeeded, and only a true
                // result resets the state. On false, uiState keeps its previous value.
                if (editor.commit()) {
                    // 重置UI状态为默认值
                    _uiState.value = PersonalizationUiState()
                    
                    Log.i(TAG, "✅ 个性化设置重置成功")
                } else {
                    Log.e(TAG, "❌ 重置个性化设置失败")
                }
                
            } catch (e: Exception) {
                Log.e(TAG, "❌ 重置个性化设置时发生错误", e)
            }
        }
    }

    // 更新个性化推荐设置
    fun updatePersonalizationSetting(context: Context, enabled: Boolean) {
        viewModelScope.launch {
            try {
                Log.i(TAG, "🔄 开始更新个性化推荐设置: ${if (enabled) "开启" else "关闭"}")
                
                // isLoading is raised before the write, and every branch below lowers it again.
                _uiState.value = _uiState.value.copy(isLoading = true)

                val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                val editor = prefs.edit()
                editor.putBoolean(KEY_PERSONALIZATION_ENABLED, enabled)

                // The state takes the new value only after a successful commit. For example,
                // enabling with a failed commit leaves isPersonalizationEnabled at its old value
                // and only clears isLoading.
                if (editor.commit()) {
                    // 更新UI状态
                    _uiState.value = _uiState.value.copy(
                        isPersonalizationEnabled = enabled,
                        isLoading = false
                    )
                    
                    Log.i(TAG, "✅ 个性化推荐设置更新成功: ${if (enabled) "已开启" else "已关闭"}")

                    Log.i(TAG, "💾 设置已保存到本地存储")
                    
                    // 记录设置变更
                    logPersonalizationChange(enabled)
                } else {
                    Log.e(TAG, "❌ 保存个性化设置失败")
                    _uiState.value = _uiState.value.copy(isLoading = false)
                }
                
            } catch (e: Exception) {
                Log.e(TAG, "❌ 更新个性化设置时发生错误", e)
                // Clearing isLoading here keeps an error from leaving it set.
                _uiState.value = _uiState.value.copy(isLoading = false)
            }
        }
    }
}
