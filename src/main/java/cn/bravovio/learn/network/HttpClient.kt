package cn.bravovio.learn.network

import android.content.Context
import okhttp3.OkHttpClient

/**
 * The app's plain OkHttp client for file downloads (AudioCache derives its own timeouts from it);
 * one instance, so its connection pool is shared.
 */
object HttpClient {
    private val client by lazy { OkHttpClient() }

    fun getInstance(context: Context): OkHttpClient = client
}
