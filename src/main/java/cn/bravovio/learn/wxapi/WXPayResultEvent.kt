package cn.bravovio.learn.wxapi

/**
 * 微信支付结果事件
 */
data class WXPayResultEvent(
    val errCode: Int
)
