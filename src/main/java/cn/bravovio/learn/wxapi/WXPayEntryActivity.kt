/*
 * Receives WeChat payment callbacks and posts the response errCode as a WXPayResultEvent on the
 * default EventBus. onCreate and onNewIntent pass the intent to handleIntent, which calls onResp
 * on this instance.
 */
package cn.bravovio.learn.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信支付回调入口 Activity
 * 处理微信支付的回调
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        api.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps getIntent in step with the latest callback.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        // 微信支付回调
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // 发送支付结果通知
            org.greenrobot.eventbus.EventBus.getDefault().post(
                WXPayResultEvent(resp.errCode)
            )
            // The activity closes only after a pay response; other responses leave it open.
            finish()
        }
    }
}
