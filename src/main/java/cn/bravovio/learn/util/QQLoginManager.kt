/*
 * Signs a user in with QQ through the Tencent SDK, then exchanges the QQ identity for a session
 * with the app's own backend. One Tencent instance is kept in the object. login either reuses a
 * valid SDK session or starts the SDK login, whose result comes back through handleActivityResult
 * into loginListener; that listener stores the token and openid and then calls getUserInfo.
 * getUserInfo fetches the QQ profile and sends it to NetworkUtil.loginWithQQ in a coroutine. On
 * the main thread it then saves the server token and user, marks LoginManager as logged in, logs
 * out of QQ and reports the outcome through loginCallback. The callback saved by login is shared
 * by every success and failure path, so a later login replaces it and logout clears it.
 */
package cn.bravovio.learn.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import cn.bravovio.learn.DaibeiApplication
import cn.bravovio.learn.data.DataStoreManager
import cn.bravovio.learn.network.NetworkUtil
import com.tencent.connect.UserInfo
import com.tencent.connect.auth.QQToken
import com.tencent.connect.common.Constants
import com.tencent.tauth.DefaultUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

object QQLoginManager {
    private const val TAG = "QQLoginManager"
    
    /**
     * Passed with APP_AUTHORITIES as the app id and authority arguments of Tencent.createInstance
     * in init; nothing else reads them.
     */
    private const val QQ_APP_ID = "YOUR_QQ_APP_ID"
    private const val APP_AUTHORITIES = "cn.bravovio.learn.fileprovider"
    
    /**
     * Stays null until init runs, either called directly or lazily from login; the methods that
     * use it check for null first.
     */
    private var mTencent: Tencent? = null

    
    // 登录回调接口
    private var loginCallback: ((Boolean, String, Map<String, String>?) -> Unit)? = null
    
    // 获取Tencent实例
    fun getTencent(): Tencent? = mTencent
    
    // 初始化QQ登录
    fun init(context: Context) {
        Log.d(TAG, "========== 初始化QQ登录 ==========")
        Log.d(TAG, "APP ID: $QQ_APP_ID")
        Log.d(TAG, "APP AUTHORITIES: $APP_AUTHORITIES")
        
        // 确保权限授权设置已生效
        try {
            // Runs on every init call and again in login. A failure here is only logged, so the
            // instance is still created afterwards.
            Tencent.setIsPermissionGranted(true)
            Log.d(TAG, "QQ SDK权限授权设置成功")
        } catch (e: Exception) {
            Log.e(TAG, "QQ SDK权限授权设置失败: ${e.message}")
        }
        
        // Repeated calls keep the first instance, so only the context from the first call is ever
        // passed to createInstance.
        if (mTencent == null) {
            mTencent = Tencent.createInstance(QQ_APP_ID, context, APP_AUTHORITIES)
            Log.d(TAG, "Tencent实例创建成功")
        } else {
            Log.d(TAG, "Tencent实例已存在")
        }
        Log.d(TAG, "===================================")
    }
    
    // 登录监听器
    private val loginListener = object : BaseUiListener() {
        // Runs only after BaseUiListener has confirmed that the response is a JSONObject.
        // initOpenidAndToken must run first, because getUserInfo reads the openid from the token
        // that this step sets; without it getUserInfo fails with the OpenID-empty message.
        override fun doComplete(values: JSONObject) {
            Log.d(TAG, "========== QQ登录成功 ==========")
            Log.d(TAG, "登录响应数据: $values")
            
            initOpenidAndToken(values)
            
            // 登录成功后调用后端QQ登录接口
            getUserInfo()
        }
    }
    
    /**
     * Shared base for the login and profile listeners. Cancel and error both report false through
     * loginCallback, and onComplete narrows the raw response to a JSONObject before delegating, so
     * subclasses only handle success.
     */
    abstract class BaseUiListener : DefaultUiListener() {
        override fun onComplete(response: Any?) {
            Log.d(TAG, "onComplete: $response")
            // A response that is not a JSONObject, including null, reports a format failure and
            // returns without calling doComplete.
            val json = if (response is JSONObject) response else {
                Log.e(TAG, "响应数据格式错误")
                loginCallback?.invoke(false, "响应数据格式错误", null)
                return
            }
            doComplete(json)
        }

        abstract fun doComplete(values: JSONObject)
        
        override fun onCancel() {
            Log.d(TAG, "QQ登录被取消")
            loginCallback?.invoke(false, "登录被取消", null)
        }
        
        override fun onError(e: UiError?) {
            Log.e(TAG, "QQ登录错误: ${e?.errorMessage}, 错误码: ${e?.errorCode}")
            loginCallback?.invoke(false, "登录失败: ${e?.errorMessage}", null)
        }
    }
    
    // 获取QQToken
    fun getQQToken(): QQToken? {
        // Returns null until init has created the instance.
        return mTencent?.qqToken
    }
    
    // 处理Activity回调
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request codes 10103, 10104 and 11101 are acted on. The Intent is handed to the
        // SDK, which reports the result to loginListener.
        Log.d(TAG, "处理Activity回调: requestCode=$requestCode, resultCode=$resultCode")
        
        // 处理QQ SDK相关的请求码
        if (requestCode == 10103 || 
            requestCode == 10104 ||
            requestCode == 11101) {
            // Exceptions from the SDK are only logged here, and the pending loginCallback is not
            // invoked on this path.
            try {
                Log.d(TAG, "检测到QQ相关回调，尝试处理")
                // 将回调结果交给QQ SDK处理
                Tencent.onActivityResultData(requestCode, resultCode, data, loginListener)
            } catch (e: Exception) {
                Log.e(TAG, "处理Activity回调时发生异常", e)
                e.printStackTrace()
            }
        }
    }
    
    // 手动检查登录结果
    fun checkLoginResult() {
        // Resumes the flow from an existing SDK session without showing the login UI. Only a valid
        // session that also has a token goes on to getUserInfo. An invalid session logs a warning
        // and leaves loginCallback untouched, while a missing instance reports failure.
        Log.d(TAG, "========== 手动检查登录状态 ==========")
        if (mTencent != null) {
            Log.d(TAG, "Tencent实例存在，检查登录状态")
            Log.d(TAG, "IsSessionValid: ${mTencent?.isSessionValid}")
            Log.d(TAG, "QQToken: ${mTencent?.qqToken}")
            Log.d(TAG, "OpenId: ${mTencent?.openId}")
            
            // Both conditions are required: isSessionValid alone is not treated as enough to
            // request the profile.
            if (mTencent?.isSessionValid == true && mTencent?.qqToken != null) {
                Log.d(TAG, "检测到有效的登录状态，开始获取用户信息")
                getUserInfo()
            } else {
                Log.d(TAG, "没有有效的登录状态，可能需要重新登录")
                Log.w(TAG, "登录状态检查：未检测到有效会话")
            }
        } else {
            Log.d(TAG, "Tencent实例为空")
            loginCallback?.invoke(false, "Tencent实例为空", null)
        }
        Log.d(TAG, "========================================")
    }
    
    // 登录QQ
    fun login(activity: Activity, callback: (Boolean, String, Map<String, String>?) -> Unit) {
        Log.d(TAG, "========== 开始QQ登录 ==========")
        Log.d(TAG, "Activity: ${activity.javaClass.simpleName}")
        Log.d(TAG, "包名: ${activity.packageName}")
        
        // 再次确保权限授权设置
        try {
            // If this fails, the failure goes straight to the given callback and the method
            // returns before the callback is saved, so loginCallback keeps any earlier value.
            Tencent.setIsPermissionGranted(true)
            Log.d(TAG, "QQ SDK权限授权确认成功")
        } catch (e: Exception) {
            Log.e(TAG, "QQ SDK权限授权确认失败: ${e.message}")
            callback(false, "权限授权失败: ${e.message}", null)
            return
        }
        
        // 保存回调
        loginCallback = callback
        
        // Lazily initializes, using the activity as the context for createInstance.
        if (mTencent == null) {
            Log.d(TAG, "Tencent实例为空，重新初始化")
            init(activity)
        }
        
        if (mTencent != null) {
            // A valid session skips the SDK login screen and goes straight to the profile fetch
            // and backend login, which report through the callback saved above.
            if (mTencent?.isSessionValid == true) {
                Log.d(TAG, "QQ已登录，直接获取用户信息")
                getUserInfo()
            } else {
                Log.d(TAG, "调用QQ登录接口...")
                
                // 设置登录参数
                val params = HashMap<String, Any>()
                // These options go to mTencent.login together with loginListener. Their result
                // arrives later through handleActivityResult, not as a return value.
                params[Constants.KEY_SCOPE] = "all"
                params[Constants.KEY_QRCODE] = false  // 禁用二维码
                params[Constants.KEY_ENABLE_SHOW_DOWNLOAD_URL] = true
                params["key_callback_type"] = 1
                
                // 直接调用QQ登录API
                mTencent?.login(activity, loginListener, params)
                // Reaching this line only means the login was started; success or failure is
                // reported asynchronously through loginCallback.
                Log.d(TAG, "QQ登录接口调用完成")
            }
        } else {
            Log.e(TAG, "Tencent实例创建失败")
            callback(false, "Tencent实例创建失败", null)
        }
        Log.d(TAG, "===================================")
    }
    
    // 初始化OpenID和Token
    private fun initOpenidAndToken(jsonObject: JSONObject) {
        // getString throws on a missing key, and the catch below only logs it. A response without
        // all three fields therefore leaves the token unset, and the caller still goes on to
        // getUserInfo.
        try {
            val token = jsonObject.getString("access_token")
            val expires = jsonObject.getString("expires_in")
            val openId = jsonObject.getString("openid")
            
            Log.d(TAG, "Token: ***")
            Log.d(TAG, "Expires: $expires")
            Log.d(TAG, "OpenID: $openId")
            
            mTencent?.let { tencent ->
                if (!token.isNullOrEmpty() && !expires.isNullOrEmpty() && !openId.isNullOrEmpty()) {
                    // expires is passed as the string received in the response; the token and
                    // openid are stored on the shared instance that getUserInfo reads next.
                    tencent.setAccessToken(token, expires)
                    tencent.openId = openId
                    Log.d(TAG, "Token和OpenID设置成功")
                } else {
                    Log.e(TAG, "Token或OpenID为空")
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "初始化Token失败: ${e.message}")
        }
    }
    
    // 获取QQ用户信息
    private fun getUserInfo() {
        Log.d(TAG, "========== 获取QQ用户信息 ==========")
        
        // Every branch below ends in a loginCallback call or in the asynchronous profile request;
        // a null instance reports failure at the end.
        mTencent?.let { tencent ->
            val qqToken = tencent.qqToken
            // Without an openid no profile request is made, and the failure is reported
            // immediately.
            if (qqToken?.openId != null) {
                Log.d(TAG, "开始获取用户信息，OpenID: ${qqToken.openId}")
                val userInfo = UserInfo(DaibeiApplication.context, qqToken)
                // Because this uses BaseUiListener, a cancel, an error or a non-JSON reply to the
                // profile request also reports failure through loginCallback.
                userInfo.getUserInfo(object : BaseUiListener() {
                    override fun doComplete(response: JSONObject) {
                        Log.d(TAG, "========== QQ用户信息获取成功 ==========")
                        try {
                            // optString with an empty default turns missing fields into empty
                            // strings instead of throwing. avatar and figureurlQq2 read the same
                            // key.
                            val nickname = response.optString("nickname", "")
                            val avatar = response.optString("figureurl_qq_2", "")
                            val gender = response.optString("gender", "")
                            val province = response.optString("province", "")
                            val city = response.optString("city", "")
                            val year = response.optString("year", "")
                            val constellation = response.optString("constellation", "")
                            val figureurl = response.optString("figureurl", "")
                            val figureurl1 = response.optString("figureurl_1", "")
                            val figureurl2 = response.optString("figureurl_2", "")
                            val figureurlQq1 = response.optString("figureurl_qq_1", "")
                            val figureurlQq2 = response.optString("figureurl_qq_2", "")
                            val genderType = response.optString("gender_type", "")
                            val isYellowVip = response.optString("is_yellow_vip", "")
                            val yellowVipLevel = response.optString("yellow_vip_level", "")
                            val isYellowYearVip = response.optString("is_yellow_year_vip", "")
                            
                            Log.d(TAG, "OpenID: ${qqToken.openId}")
                            Log.d(TAG, "AccessToken: ***")
                            Log.d(TAG, "昵称: $nickname")
                            Log.d(TAG, "头像: $avatar")
                            Log.d(TAG, "性别: $gender")
                            Log.d(TAG, "省份: $province")
                            Log.d(TAG, "城市: $city")
                            Log.d(TAG, "年份: $year")
                            Log.d(TAG, "星座: $constellation")
                            Log.d(TAG, "头像URL(30x30): $figureurl")
                            Log.d(TAG, "头像URL(50x50): $figureurl1")
                            Log.d(TAG, "头像URL(100x100): $figureurl2")
                            Log.d(TAG, "QQ头像URL(40x40): $figureurlQq1")
                            Log.d(TAG, "QQ头像URL(100x100): $figureurlQq2")
                            Log.d(TAG, "性别类型: $genderType")
                            Log.d(TAG, "是否黄钻: $isYellowVip")
                            Log.d(TAG, "黄钻等级: $yellowVipLevel")
                            Log.d(TAG, "是否年费黄钻: $isYellowYearVip")
                            Log.d(TAG, "Token过期时间: ${qqToken.expireTimeInSecond}")
                            Log.d(TAG, "完整响应数据: $response")
                            Log.d(TAG, "===================================")
                            
                            // 调用后端QQ登录接口
                            Log.d(TAG, "开始调用后端QQ登录接口...")
                            
                            // 使用协程调用后端QQ登录接口
                            GlobalScope.launch {
                                try {
                                    // The backend call runs inside the coroutine rather than in
                                    // the SDK callback. A null openid or token is sent as an empty
                                    // string. Any exception, including one from this call, goes to
                                    // the catch below, which posts a failure.
                                    val loginResponse = NetworkUtil.loginWithQQ(
                                        openid = qqToken.openId ?: "",
                                        accessToken = qqToken.accessToken ?: "",
                                        nickname = nickname,
                                        avatar = avatar,
                                        gender = gender,
                                        province = province,
                                        city = city,
                                        year = year,
                                        constellation = constellation,
                                        figureurl = figureurl,
                                        figureurl_1 = figureurl1,
                                        figureurl_2 = figureurl2,
                                        figureurl_qq_1 = figureurlQq1,
                                        figureurl_qq_2 = figureurlQq2,
                                        gender_type = genderType,
                                        is_yellow_vip = isYellowVip,
                                        yellow_vip_level = yellowVipLevel,
                                        is_yellow_year_vip = isYellowYearVip
                                    )
                                    
                                    // 在主线程处理后端登录结果
                                    Handler(Looper.getMainLooper()).post {
                                        // Everything from here runs on the main looper, so
                                        // loginCallback is invoked on the main thread for both
                                        // success and backend failure.
                                        Log.d(TAG, "========== 处理后端登录结果 ==========")
                                        Log.d(TAG, "登录结果代码: ${loginResponse.code}")
                                        Log.d(TAG, "登录结果消息: ${loginResponse.msg}")
                                        Log.d(TAG, "登录结果数据: ${loginResponse.data}")
                                        
                                        // Code 0 is the only success code; any other code reports
                                        // the backend message as a failure.
                                        if (loginResponse.code == 0) {
                                            Log.d(TAG, "后端登录成功，开始处理数据")
                                            // A success code with null data is still reported as a
                                            // failure by the run block below.
                                            loginResponse.data?.let { data ->
                                                Log.d(TAG, "QQ登录成功，保存用户信息")
                                                Log.d(TAG, "访问令牌: ***")
                                                Log.d(TAG, "用户ID: ${data.user.id}")
                                                Log.d(TAG, "用户昵称: ${data.user.nickname}")

                                                // 保存token和用户信息
                                                val dataStore = DataStoreManager(DaibeiApplication.context)
                                                // runBlocking makes both saves finish before the
                                                // token cache, the login flag and the callback are
                                                // updated, so whoever receives the callback finds
                                                // the token already stored.
                                                runBlocking {
                                                    dataStore.saveToken(data.accessToken)
                                                    dataStore.saveUserInfo(data.user)
                                                    Log.d(TAG, "QQ登录token和用户信息保存完成")
                                                }
                                                
                                                // 更新内存中的token缓存
                                                NetworkUtil.updateTokenCache(data.accessToken)
                                                
                                                // 设置登录状态
                                                LoginManager.setLoggedIn(true)
                                                
                                                // 构建用户信息Map
                                                val userInfo = mapOf(
                                                    "openid" to (qqToken.openId ?: ""),
                                                    "access_token" to (qqToken.accessToken ?: ""),
                                                    "nickname" to nickname,
                                                    "avatar" to avatar,
                                                    "gender" to gender,
                                                    "province" to province,
                                                    "city" to city,
                                                    "expires_in" to qqToken.expireTimeInSecond.toString(),
                                                    "server_token" to data.accessToken,
                                                    "user_id" to data.user.id.toString()
                                                )
                                                
                                                // 退出QQ授权登录
                                                mTencent?.logout(DaibeiApplication.context)
                                                
                                                // The QQ session has just been logged out, but the
                                                // userInfo map was built before that, so its openid,
                                                // token and expiry values are already captured.
                                                Log.d(TAG, "准备调用登录成功回调")
                                                Log.d(TAG, "回调函数是否存在: ${loginCallback != null}")
                                                Log.d(TAG, "用户信息Map大小: ${userInfo.size}")
                                                
                                                // On success the map holds ten entries: the openid,
                                                // token and expiry from the QQ token, five profile
                                                // fields, and server_token and user_id from the
                                                // backend response.
                                                loginCallback?.invoke(true, "登录成功", userInfo)
                                                Log.d(TAG, "登录成功回调已调用")
                                            } ?: run {
                                                Log.e(TAG, "登录结果数据为空，无法处理")
                                                loginCallback?.invoke(false, "登录结果数据为空", null)
                                            }
                                        } else {
                                            Log.e(TAG, "后端QQ登录失败: ${loginResponse.msg}")
                                            loginCallback?.invoke(false, "登录失败: ${loginResponse.msg}", null)
                                        }
                                        
                                        Log.d(TAG, "========== 后端登录结果处理完成 ==========")
                                    }
                                } catch (e: Exception) {
                                    Log.e(TAG, "调用后端QQ登录接口异常", e)
                                    // Posted to the main looper so that failures arrive on the
                                    // same thread as the success path.
                                    Handler(Looper.getMainLooper()).post {
                                        loginCallback?.invoke(false, "登录失败: ${e.message}", null)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Catches exceptions thrown while reading the profile or launching the
                            // coroutine. Exceptions inside the coroutine are handled by its own
                            // catch.
                            Log.e(TAG, "解析用户信息失败: ${e.message}")
                            loginCallback?.invoke(false, "解析用户信息失败: ${e.message}", null)
                        }
                    }
                })
            } else {
                Log.e(TAG, "OpenID为空，无法获取用户信息")
                loginCallback?.invoke(false, "OpenID为空", null)
            }
        } ?: run {
            Log.e(TAG, "Tencent实例为空")
            loginCallback?.invoke(false, "Tencent实例为空", null)
        }
    }
    
    // 登出QQ
    fun logout(context: Context) {
        Log.d(TAG, "========== QQ登出 ==========")
        // Clearing loginCallback means that any SDK or backend response still in flight afterwards
        // reports to nobody.
        mTencent?.logout(context)
        loginCallback = null
        Log.d(TAG, "QQ登出完成")
        Log.d(TAG, "===========================")
    }
    
    // 是否已登录
    fun isLoggedIn(): Boolean {
        // Reflects only the SDK session, which needs a valid session and an openid. It is separate
        // from the flag that LoginManager.setLoggedIn sets after the backend login.
        return mTencent?.isSessionValid == true && mTencent?.qqToken?.openId != null
    }
}
