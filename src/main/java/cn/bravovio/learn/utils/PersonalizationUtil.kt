/*
 * Keeps one boolean in a private SharedPreferences file and wraps it in read, write and reset
 * helpers, plus a label and a log line derived from the read. Every read defaults to enabled, both
 * when the key is absent and when reading throws, so clearing the file turns the feature back on.
 * Writes use commit, so callers get the outcome synchronously as a Boolean, and false on any
 * exception.
 */
package cn.bravovio.learn.utils

import android.content.Context
import android.util.Log

/**
 * 个性化推荐工具类
 * 用于跟踪和管理用户的个性化推荐设置
 */
object PersonalizationUtil {
    
    private const val PREFS_NAME = "personalization_settings"
    private const val KEY_PERSONALIZATION_ENABLED = "personalization_enabled"
    private const val TAG = "PersonalizationUtil"
    
    /**
     * 获取个性化推荐的状态
     * @param context 上下文
     * @return true表示开启个性化推荐，false表示关闭
     */
    fun isPersonalizationEnabled(context: Context): Boolean {
        return try {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            // true is returned when the key was never written or was removed by
            // clearPersonalizationSettings.
            val enabled = prefs.getBoolean(KEY_PERSONALIZATION_ENABLED, true)
            Log.d(TAG, "📋 获取个性化推荐状态: ${if (enabled) "开启" else "关闭"}")
            enabled
        } catch (e: Exception) {
            Log.e(TAG, "❌ 获取个性化推荐状态失败", e)
            // A failed read reports enabled, the same as the missing-key default.
            true
        }
    }
    
    /**
     * 设置个性化推荐状态
     * @param context 上下文
     * @param enabled true表示开启，false表示关闭
     * @return 是否设置成功
     */
    fun setPersonalizationEnabled(context: Context, enabled: Boolean): Boolean {
        return try {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            // commit writes synchronously and returns false if the write did not succeed; that
            // value is passed straight back to the caller.
            val result = prefs.edit().putBoolean(KEY_PERSONALIZATION_ENABLED, enabled).commit()
            if (result) {
                Log.i(TAG, "✅ 个性化推荐设置更新: ${if (enabled) "开启" else "关闭"}")
            } else {
                Log.e(TAG, "❌ 个性化推荐设置更新失败")
            }
            result
        } catch (e: Exception) {
            Log.e(TAG, "❌ 设置个性化推荐状态失败", e)
            false
        }
    }
    
    /**
     * 获取推荐类型描述
     * @param context 上下文
     * @return 推荐类型描述字符串
     */
    fun getRecommendationType(context: Context): String {
        // Inherits the enabled default, so an unset preference yields "personalized".
        return if (isPersonalizationEnabled(context)) "personalized" else "general"
    }
    
    /**
     * 记录个性化推荐使用情况
     * @param context 上下文
     * @param action 操作类型
     */
    fun logPersonalizationUsage(context: Context, action: String) {
        try {
            val isEnabled = isPersonalizationEnabled(context)
            Log.i(TAG, "📊 个性化推荐使用记录:")
            Log.i(TAG, "   - 动作: $action")
            Log.i(TAG, "   - 个性化状态: ${if (isEnabled) "开启" else "关闭"}")
            // The timestamp is epoch milliseconds.
            Log.i(TAG, "   - 时间: ${System.currentTimeMillis()}")
        } catch (e: Exception) {
            Log.e(TAG, "❌ 记录个性化推荐使用情况失败", e)
        }
    }
    
    /**
     * 清除所有个性化设置（重置为默认值）
     * @param context 上下文
     * @return 是否清除成功
     */
    fun clearPersonalizationSettings(context: Context): Boolean {
        return try {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            // clear removes every key in this preferences file, not just the flag, so the next
            // read falls back to true.
            val result = prefs.edit().clear().commit()
            if (result) {
                Log.i(TAG, "✅ 个性化设置已清除")
            } else {
                Log.e(TAG, "❌ 清除个性化设置失败")
            }
            result
        } catch (e: Exception) {
            Log.e(TAG, "❌ 清除个性化设置时发生错误", e)
            false
        }
    }
}
