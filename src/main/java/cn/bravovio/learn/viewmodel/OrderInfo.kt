package cn.bravovio.learn.viewmodel

/**
 * 订单信息
 */
data class OrderInfo(
    val totalPrice: Double,
    val orderNo: String
)
