package cn.bravovio.learn.util

import android.content.Context
import android.content.Intent
import cn.bravovio.learn.DaibeiApplication
import cn.bravovio.learn.MainActivity
import cn.bravovio.learn.data.DataStoreManager
import cn.bravovio.learn.network.NetworkUtil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * 登录管理器
 * 统一处理登录状态和导航
 */
object LoginManager {

    private var isLoggedIn = false

    private fun checkLoginStatus() {
        try {
            val dataStoreManager = DataStoreManager(DaibeiApplication.context)
            val token = runBlocking {
                dataStoreManager.token.first()
            }
            isLoggedIn = !token.isNullOrEmpty()
        } catch (e: Exception) {
            isLoggedIn = false
        }
    }

    /**
     * 初始化登录管理器
     */
    fun init() {
        // 设置需要登录回调
        NetworkUtil.setLoginCallback(object : NetworkUtil.LoginCallback {
            override fun onNeedLogin() {
                // Only a held token (an expired or refused session) goes to login; a guest's 401 leaves the screen.
                if (!NetworkUtil.tokenCache.isNullOrEmpty()) navigateToLogin(DaibeiApplication.context)
            }
        })
        checkLoginStatus()
    }

    /**
     * 检查是否已登录
     */
    fun isLoggedIn(): Boolean {
        // Read from the saved token each time: a logout clears the token without calling here.
        checkLoginStatus()
        return isLoggedIn
    }

    /**
     * 导航到登录页
     */
    fun navigateToLogin(context: Context) {
        isLoggedIn = false
        // 清除token缓存
        NetworkUtil.clearTokenCache()
        // 清除DataStore
        try {
            val dataStoreManager = DataStoreManager(DaibeiApplication.context)
            runBlocking {
                dataStoreManager.clearToken()
                dataStoreManager.clearUserInfo()
            }
        } catch (e: Exception) {
            // 忽略清除错误
        }
        // 重启MainActivity，显示登录页
        val intent = Intent(context, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            putExtra("navigate_to_login", true)
        }
        context.startActivity(intent)
    }

    /**
     * 设置登录状态
     */
    fun setLoggedIn(loggedIn: Boolean) {
        isLoggedIn = loggedIn
    }
}
