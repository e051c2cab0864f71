/*
 * Receives WeChat SDK callbacks and reports login results as a WXLoginResultEvent on the default
 * EventBus. onCreate and onNewIntent pass the intent to handleIntent, which calls onReq or onResp
 * on this instance. For auth responses, onResp checks the returned state against the state that
 * WXLoginManager.login stored, so a login must come before the callback.
 */
package cn.bravovio.learn.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信登录回调入口 Activity
 * 处理微信授权登录的回调
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    private lateinit var api: IWXAPI
    private val TAG = "WXEntryActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // 创建微信API
        api = WXAPIFactory.createWXAPI(this, WXLoginManager.APP_ID)
        
        try {
            // 处理微信回调
            if (!api.handleIntent(intent, this)) {
                // A false result means the intent was not handled, so no callback will follow to
                // close the activity.
                finish()
            }
        } catch (e: Exception) {
            Log.e(TAG, "微信回调处理失败", e)
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that getIntent returns the newest callback.
        setIntent(intent)
        if (!api.handleIntent(intent, this)) {
            finish()
        }
    }

    /**
     * 微信请求回调
     */
    override fun onReq(req: BaseReq) {
        // Requests from WeChat are not processed; the activity just closes.
        finish()
    }

    /**
     * 微信响应回调
     */
    override fun onResp(resp: BaseResp) {
        Log.d(TAG, "微信回调: errCode = ${resp.errCode}")
        
        // Only COMMAND_SENDAUTH posts an event; other response types go straight to the finish
        // below.
        when (resp.type) {
            // 微信登录回调
            ConstantsAPI.COMMAND_SENDAUTH -> {
                val authResp = resp as SendAuth.Resp
                when (resp.errCode) {
                    BaseResp.ErrCode.ERR_OK -> {
                        // verifyState clears the pending state even on a match, so a repeated
                        // callback with the same state is rejected and reported as
                        // ERR_AUTH_DENIED.
                        if (!WXLoginManager.verifyState(authResp.state)) {
                            Log.e(TAG, "微信登录失败: state 不匹配")
                            org.greenrobot.eventbus.EventBus.getDefault().post(
                                WXLoginResultEvent(false, null, BaseResp.ErrCode.ERR_AUTH_DENIED, "state 不匹配")
                            )
                            finish()
                            // Returning here skips the shared finish at the end, so the activity
                            // is finished just above.
                            return
                        }
                        // 授权成功，获取授权码
                        val code = authResp.code
                        Log.d(TAG, "微信登录成功，授权码: $code")
                        // 通过EventBus发送结果
                        org.greenrobot.eventbus.EventBus.getDefault().post(
                            WXLoginResultEvent(true, code, resp.errCode, resp.errStr)
                        )
                    }
                    else -> {
                        // Any non-OK code posts a failure with a null code. verifyState is not
                        // called on this path, so the pending state stays until the next login
                        // replaces it.
                        Log.e(TAG, "微信登录失败: ${resp.errCode}, ${resp.errStr}")
                        org.greenrobot.eventbus.EventBus.getDefault().post(
                            WXLoginResultEvent(false, null, resp.errCode, resp.errStr)
                        )
                    }
                }
            }
        }
        
        finish()
    }
}
