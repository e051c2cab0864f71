/*
 * Saves a login response's access token and then its user info through a new DataStoreManager
 * bound to the application context.
 */
package cn.bravovio.learn.viewmodel

import cn.bravovio.learn.DaibeiApplication
import cn.bravovio.learn.data.DataStoreManager
import cn.bravovio.learn.network.LoginResponse

/** 保存登录结果 */
private suspend fun saveLoginResult(response: LoginResponse) {
    val dataStoreManager = DataStoreManager(DaibeiApplication.context)
    dataStoreManager.saveToken(response.accessToken)
    dataStoreManager.saveUserInfo(response.user)
}
