/*
 * Holds one immutable snapshot of a VIP payment screen: loading, error, goods, payment and order
 * results, agreement flags and dialog visibility.
 */
package cn.bravovio.learn.viewmodel

import cn.bravovio.learn.model.VipGoods

/**
 * The defaults form the starting state, and a data class changes by copy with only the altered
 * fields.
 */
data class VipPayState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val goodsList: List<VipGoods> = emptyList(),
    val payResult: PayResult? = null,
    val orderInfo: OrderInfo? = null,
    val shouldNavigateToProfile: Boolean = false,
    val isPaymentAgreementAccepted: Boolean = false,
    val isMembershipAgreementAccepted: Boolean = false,
    val showAgreementDialog: Boolean = false,
    val pendingGoodsId: String? = null,
    val showWebViewDialog: Boolean = false,
    val webViewUrl: String = "",
    val webViewTitle: String = ""
)
