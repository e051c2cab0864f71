/*
 * Completes a WeChat login by exchanging the authorization code for an access token through
 * NetworkUtil. On success it stores the token and user, refreshes the token cache, drops any QQ
 * session, and marks the app logged in. It then sets success on both the shared _loginState and
 * wxLoginState. Every failure path puts a message on wxLoginState, waits two seconds and clears
 * it, so the caller's coroutine stays suspended for that time.
 */
package cn.bravovio.learn.viewmodel

import cn.bravovio.learn.DaibeiApplication
import cn.bravovio.learn.data.DataStoreManager
import cn.bravovio.learn.network.NetworkUtil
import cn.bravovio.learn.util.LoginManager
import cn.bravovio.learn.util.QQLoginManager
import cn.bravovio.learn.wxapi.WXLoginResultEvent

import kotlinx.coroutines.delay

/**
 * A success code with null data is reported as a WeChat login failure.
 */
suspend fun LoginViewModel.onWXLoginResult(event: WXLoginResultEvent) {
    try {
        // A response code of 0 is the only success; any other code takes the else branch and shows
        // the server's msg.
        val response = NetworkUtil.loginWithWechat(event.code)
        if (response.code == 0) {
            // 登录成功
            val data = response.data
                ?: run {
                    wxLoginState = wxLoginState.copy(
                        isLoading = false,
                        error = "微信登录失败"
                    )
                    delay(2000)
                    wxLoginState = wxLoginState.copy(error = null)
                    // Because run is inline, this return leaves the whole function, so nothing is
                    // saved and the login is not marked as done.
                    return
                }

            // 保存token和用户信息
            val dataStoreManager = DataStoreManager(DaibeiApplication.context)
            // The token is written to storage before the in-memory cache is updated, so both hold
            // the same token once this step completes.
            dataStoreManager.saveToken(data.accessToken)
            // Update token cache
            NetworkUtil.updateTokenCache(data.accessToken)
            // 清除QQ登录状态
            try {
                // A failed QQ logout is only logged, so it cannot abort a WeChat login whose token
                // is already saved.
                QQLoginManager.logout(DaibeiApplication.context)
            } catch (e: Exception) {
                android.util.Log.w("LoginViewModel", "清除QQ登录状态失败: ${e.message}")
            }
            // User info is saved only when present; the login is still marked successful without
            // it.
            data.user?.let { user ->
                dataStoreManager.saveUserInfo(user)
            }

            // 设置登录状态
            LoginManager.setLoggedIn(true)

            // 更新状态
            _loginState.value = _loginState.value.copy(
                isLoading = false,
                isSuccess = true
            )

            // 更新微信登录状态
            wxLoginState = wxLoginState.copy(
                isLoading = false,
                isSuccess = true
            )

        } else {
            // 登录失败
            wxLoginState = wxLoginState.copy(
                isLoading = false,
                error = response.msg
            )
            // 延迟清除错误
            delay(2000)
            wxLoginState = wxLoginState.copy(error = null)
        }
    } catch (e: Exception) {
        // Any exception from the network call or the storage steps lands here; if the exception
        // has no message, the generic failure text is used.
        android.util.Log.e("LoginViewModel", "Wechat login error", e)
        wxLoginState = wxLoginState.copy(
            isLoading = false,
            error = e.message ?: "微信登录失败"
        )
        // 延迟清除错误
        delay(2000)
        wxLoginState = wxLoginState.copy(error = null)
    }
}
