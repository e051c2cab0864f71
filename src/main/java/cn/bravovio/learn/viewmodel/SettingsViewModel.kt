/*
 * Holds the signed-in user for a settings screen as Compose state, filled once at construction by
 * reading the first cached User from DataStoreManager inside viewModelScope. isAdmin reads that
 * state synchronously, so it returns false until the load coroutine has stored a user. logout
 * clears the stored token and user info and NetworkUtil's token cache, emits a LOGOUT
 * account-switch event, and then runs the caller's callback. testCustomerServiceApi calls
 * getCustomerService and only writes the HTTP and business results to the log.
 */
package cn.bravovio.learn.viewmodel

import android.util.Log
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.bravovio.learn.data.DataStoreManager
import cn.bravovio.learn.model.User
import cn.bravovio.learn.network.NetworkUtil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * 设置页面ViewModel
 * 处理菜单显示逻辑：页面加载时从DataStore读取缓存数据
 */
class SettingsViewModel : ViewModel() {
    
    companion object {
        private const val TAG = "SettingsViewModel"
    }
    
    // 用户信息状态
    private val _userState = mutableStateOf<User?>(null)
    /**
     * Exposed read-only so only this class writes the user, and Compose readers recompose whenever
     * the value changes.
     */
    val userState: State<User?> = _userState
    
    /**
     * Starts the load as soon as the ViewModel is created, and userState stays null until that
     * coroutine finishes.
     */
    init {
        // 初始化时加载用户信息
        loadUserInfo()
    }
    
    /**
     * 加载用户信息（从DataStore缓存）
     * 协程操作，不阻塞UI
     */
    private fun loadUserInfo() {
        viewModelScope.launch {
            try {
                val dataStoreManager = DataStoreManager(cn.bravovio.learn.DaibeiApplication.context)
                // 🔧 从DataStore获取完整的User对象缓存
                val user = dataStoreManager.userInfo.first()
                _userState.value = user
                
                Log.d(TAG, "用户信息加载完成: ${user?.nickname}, isAdmin: ${user?.isAdmin}")
            } catch (e: Exception) {
                Log.e(TAG, "加载用户信息失败", e)
                // Any failure resets the state to null, which also makes isAdmin return false.
                _userState.value = null
            }
        }
    }
    
    /**
     * 检查用户是否为管理员
     * 从缓存的User对象中获取isAdmin字段
     */
    fun isAdmin(): Boolean {
        val user = _userState.value
        // Only an isAdmin value of exactly 1 counts, so a null user, 0 or any other number gives
        // false.
        return user?.isAdmin == 1
    }
    
    /**
     * 退出登录
     */
    fun logout(onComplete: () -> Unit) {
        viewModelScope.launch {
            try {
                // 清除本地数据
                val dataStoreManager = DataStoreManager(cn.bravovio.learn.DaibeiApplication.context)
                // These steps run in sequence, so an exception in any clearing step skips the
                // logout event and onComplete, and the failure is only logged.
                dataStoreManager.clearToken()
                dataStoreManager.clearUserInfo()
                
                // 清除缓存
                NetworkUtil.clearTokenCache()
                
                // 发射登出事件
                cn.bravovio.learn.DaibeiApplication.getInstance().emitAccountSwitchEvent(
                    cn.bravovio.learn.AccountSwitchEvent(
                        eventType = cn.bravovio.learn.AccountSwitchType.LOGOUT
                    )
                )
                
                onComplete()
            } catch (e: Exception) {
                android.util.Log.e(TAG, "Logout failed", e)
            }
        }
    }
    
    /**
     * 测试客服信息API
     */
    fun testCustomerServiceApi() {
        viewModelScope.launch {
            try {
                android.util.Log.i(TAG, "🧪 开始测试客服信息API")
                
                android.util.Log.i(TAG, "📡 API地址: ${cn.bravovio.learn.network.NetworkUtil.getApiService().javaClass}")
                val apiService = cn.bravovio.learn.network.NetworkUtil.getApiService()
                
                val response = apiService.getCustomerService()
                
                android.util.Log.i(TAG, "📊 API响应状态:")
                android.util.Log.i(TAG, "   - HTTP状态码: ${response.code()}")
                android.util.Log.i(TAG, "   - 响应消息: ${response.message()}")
                android.util.Log.i(TAG, "   - 是否成功: ${response.isSuccessful}")
                
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        android.util.Log.i(TAG, "📋 响应内容:")
                        android.util.Log.i(TAG, "   - 业务状态码: ${body.code}")
                        android.util.Log.i(TAG, "   - 业务消息: ${body.msg}")
                        android.util.Log.i(TAG, "   - 数据: ${body.data}")
                        
                        // Business code 0 is the only success case, so an HTTP 200 with any other
                        // code is logged as an error with its msg.
                        if (body.code == 0) {
                            android.util.Log.i(TAG, "✅ 客服信息获取成功!")
                            android.util.Log.i(TAG, "   - 二维码: ${body.data.qrcode}")
                            android.util.Log.i(TAG, "   - 邮箱: ${body.data.email}")
                        } else {
                            android.util.Log.e(TAG, "❌ 业务逻辑错误: ${body.msg}")
                        }
                    } else {
                        android.util.Log.e(TAG, "❌ 响应体为空")
                    }
                } else {
                    android.util.Log.e(TAG, "❌ HTTP请求失败")
                    // The error body is read into a string only on this non-2xx path.
                    android.util.Log.e(TAG, "   - 错误内容: ${response.errorBody()?.string()}")
                }
                
            } catch (e: Exception) {
                android.util.Log.e(TAG, "❌ 测试客服API时发生异常", e)
            }
        }
    }
}
