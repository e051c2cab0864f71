/*
 * Holds a lazily created IWXAPI and a one-time random state for WeChat login. login stores a new
 * state in pendingState before it sends the SendAuth request. verifyState is called from the
 * callback activity and compares and clears that state in one synchronized step.
 */
package cn.bravovio.learn.wxapi

import android.content.Context
import android.util.Log
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.security.SecureRandom

/**
 * 微信登录管理器
 */
object WXLoginManager {
    
    // 微信AppID
    const val APP_ID = "YOUR_WECHAT_APP_ID"
    
    // 微信授权Scope
    const val SCOPE = "snsapi_userinfo"
    
    // 微信授权State
    const val STATE = "wechat_login"
    
    /**
     * Null until init runs; isWXAppInstalled and login call init on first use.
     */
    private var wxApi: IWXAPI? = null
    private const val TAG = "WXLoginManager"
    
    // 本次登录请求的 state，回调时校验
    @Volatile
    private var pendingState: String? = null
    
    private val secureRandom = SecureRandom()
    
    private fun newState(): String {
        val bytes = ByteArray(16)
        secureRandom.nextBytes(bytes)
        // The 16 random bytes become 32 lowercase hex digits, two per byte (-1 gives ff, 10 gives
        // 0a), appended to STATE and an underscore.
        return STATE + "_" + bytes.joinToString("") { "%02x".format(it) }
    }
    
    /**
     * 校验回调中的 state 是否与本次登录请求一致（一次性）
     */
    @Synchronized
    internal fun verifyState(state: String?): Boolean {
        val expected = pendingState
        // Clearing the state before returning lets each stored state match at most once.
        pendingState = null
        return expected != null && state != null && expected == state
    }
    
    /**
     * 初始化微信API
     */
    fun init(context: Context) {
        wxApi = WXAPIFactory.createWXAPI(context, APP_ID, true)
        wxApi?.registerApp(APP_ID)
    }
    
    /**
     * 检查微信是否安装
     */
    fun isWXAppInstalled(context: Context): Boolean {
        if (wxApi == null) {
            init(context)
        }
        return wxApi?.isWXAppInstalled ?: false
    }
    
    /**
     * 发起微信登录
     * @return true if wechat request sent successfully
     */
    fun login(context: Context): Boolean {
        if (wxApi == null) {
            init(context)
        }
        
        // A null API counts as not installed.
        if (wxApi?.isWXAppInstalled != true) {
            Log.e(TAG, "微信未安装")
            return false
        }
        
        val req = SendAuth.Req()
        req.scope = SCOPE
        val state = newState()
        // Stored before sendReq so the callback can find it. A later login overwrites it, so a
        // callback for an earlier request fails verification.
        pendingState = state
        req.state = state
        
        return wxApi?.sendReq(req) ?: false
    }
}
