package cn.bravovio.learn.network

import android.content.Context

import cn.bravovio.learn.data.DataStoreManager

import kotlinx.coroutines.flow.first

suspend fun loadToken(context: Context): String? {
    val dataStore = DataStoreManager(context)
    // first() reads only the current stored value, then stops collecting the flow.
    val token = dataStore.token.first() // 读取 token
    // 更新 NetworkUtil 中缓存的 token
    NetworkUtil.tokenCache = token
    // 返回 token
    return token
}
