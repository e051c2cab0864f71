/*
 * Starts a WeChat Pay request from payment fields issued by the server. Each call creates a WeChat
 * API for the given app id, registers the app, fills a PayReq with the fields and sends it. The
 * call returns without waiting for the payment; it logs only whether the request was sent.
 */
package cn.bravovio.learn.wxapi

import android.content.Context
import android.util.Log
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信支付管理器：把服务端下发的支付参数交给微信，结果由 WXPayEntryActivity 以 WXPayResultEvent 回传
 */
object WXPayManager {

    private const val TAG = "WXPayManager"

    /**
     * 发起微信支付
     */
    fun pay(
        context: Context,
        partnerId: String,
        prepayId: String,
        packageValue: String,
        nonceStr: String,
        timeStamp: String,
        sign: String,
        appId: String
    ) {
        val api = WXAPIFactory.createWXAPI(context, appId, true)
        // The app is registered with the same appId that goes into the request, before sendReq is
        // called.
        api.registerApp(appId)

        val req = PayReq()
        req.appId = appId
        req.partnerId = partnerId
        req.prepayId = prepayId
        req.packageValue = packageValue
        req.nonceStr = nonceStr
        req.timeStamp = timeStamp
        req.sign = sign

        // Without the WeChat app the request is not sent and no result ever arrives.
        val sent = api.sendReq(req)
        Log.i(TAG, "微信支付请求已发送: $sent, prepayId=$prepayId")
    }
}
