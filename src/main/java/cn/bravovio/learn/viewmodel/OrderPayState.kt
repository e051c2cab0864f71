package cn.bravovio.learn.viewmodel

import cn.bravovio.learn.model.PayMode

/**
 * 支付UI状态数据类
 */
data class OrderPayState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val price: String = "",
    val defaultPayMode: String = "",
    val payModes: List<PayMode> = emptyList(),
    val selectedPayMode: String = "",
    val paymentSuccess: Boolean = false,  // 支付成功标志
    val shouldNavigateToProfile: Boolean = false  // 标志是否应该跳转到个人中心
)
