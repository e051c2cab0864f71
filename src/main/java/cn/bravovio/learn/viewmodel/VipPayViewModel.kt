/*
 * Holds the VIP purchase screen's state as one immutable VipPayState, exposed through a StateFlow
 * and replaced by a copy on every change. A purchase starts at generateOrder. If both agreement
 * flags are set, it requests an order from the API. Otherwise it parks the goods id and raises the
 * agreement dialog, and acceptAllAgreementsAndProceed resumes from there. WeChat and Alipay
 * results arrive as EventBus events and become a payResult; a success also refreshes the profile
 * and then sets a navigation flag. The instance gets events only between its creation and
 * onCleared.
 */
package cn.bravovio.learn.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.bravovio.learn.DaibeiApplication
import cn.bravovio.learn.alipay.AlipayResultEvent
import cn.bravovio.learn.data.DataStoreManager
import cn.bravovio.learn.network.NetworkUtil
import cn.bravovio.learn.wxapi.WXPayResultEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * VIP支付ViewModel
 * 管理协议同意状态、订单生成和支付结果
 */
class VipPayViewModel : ViewModel() {

    companion object {
        private const val TAG = "VipPayViewModel"
    }

    /**
     * Every mutator reads _state.value and writes back a copy. These read-modify-write steps rely
     * on running on the main thread: subscribers are delivered on MAIN, and viewModelScope uses
     * the main dispatcher.
     */
    private val _state = MutableStateFlow(VipPayState())
    val state: StateFlow<VipPayState> = _state.asStateFlow()

    init {
        // 注册EventBus
        EventBus.getDefault().register(this)
    }

    /**
     * 设置支付协议同意状态
     */
    fun setPaymentAgreementAccepted(accepted: Boolean) {
        _state.value = _state.value.copy(isPaymentAgreementAccepted = accepted)
    }

    /**
     * 设置会员资费协议同意状态
     */
    fun setMembershipAgreementAccepted(accepted: Boolean) {
        _state.value = _state.value.copy(isMembershipAgreementAccepted = accepted)
    }

    /**
     * 显示协议弹窗
     */
    fun showAgreementWebView(url: String, title: String) {
        // showWebViewDialog is separate from showAgreementDialog, so an agreement page can open
        // over the agreement dialog without losing pendingGoodsId.
        _state.value = _state.value.copy(
            showWebViewDialog = true,
            webViewUrl = url,
            webViewTitle = title
        )
    }

    /**
     * 隐藏协议弹窗
     */
    fun hideAgreementWebView() {
        // Resets url and title to empty strings, so the next show call must supply both again.
        _state.value = _state.value.copy(
            showWebViewDialog = false,
            webViewUrl = "",
            webViewTitle = ""
        )
    }

    /**
     * 检查协议状态并决定是否可以进行支付
     */
    fun canProceedWithPayment(): Boolean {
        // Both flags must be true. For example, if only the payment agreement is accepted, the
        // result is false and generateOrder takes the dialog path.
        return _state.value.isPaymentAgreementAccepted && _state.value.isMembershipAgreementAccepted
    }

    /**
     * 开始订单生成流程
     */
    fun generateOrder(goodsId: String) {
        // For example, with the membership agreement unaccepted, generateOrder("g1") makes no
        // network call. It only stores "g1" as pendingGoodsId for acceptAllAgreementsAndProceed.
        if (canProceedWithPayment()) {
            // 如果已同意所有协议，直接生成订单
            executeOrderGeneration(goodsId)
        } else {
            // 如果未同意协议，显示协议弹窗
            _state.value = _state.value.copy(
                showAgreementDialog = true,
                pendingGoodsId = goodsId
            )
        }
    }

    /**
     * 同意所有协议并继续支付流程
     */
    fun acceptAllAgreementsAndProceed() {
        // The id must be read before the copy below nulls pendingGoodsId. Read afterwards, it
        // would always be null and no order would ever be generated.
        val goodsId = _state.value.pendingGoodsId

        // 同意所有协议
        _state.value = _state.value.copy(
            isPaymentAgreementAccepted = true,
            isMembershipAgreementAccepted = true,
            showAgreementDialog = false,
            pendingGoodsId = null
        )

        // 如果有待处理的商品ID，继续生成订单
        if (goodsId != null) {
            // If the dialog was shown with no pending id, accepting only sets the flags and no
            // request is made.
            executeOrderGeneration(goodsId)
        }
    }

    /**
     * 隐藏协议弹窗并取消支付
     */
    fun hideAgreementDialog() {
        // With pendingGoodsId dropped, a later acceptAllAgreementsAndProceed sets the flags but
        // generates no order.
        _state.value = _state.value.copy(
            showAgreementDialog = false,
            pendingGoodsId = null
        )
    }

    /**
     * 加载VIP商品列表
     */
    fun loadVipGoodsList(context: Context) {
        viewModelScope.launch {
            // Clearing error at the start keeps a message from an earlier attempt from showing
            // during this load.
            _state.value = _state.value.copy(isLoading = true, error = null)

            try {
                val response = NetworkUtil.getApiService().getVipGoodsList()
                if (response.code == 0) {
                    // Null data becomes an empty list. A non-zero code keeps the previous
                    // goodsList and only sets error.
                    _state.value = _state.value.copy(
                        goodsList = response.data ?: emptyList(),
                        isLoading = false
                    )
                } else {
                    _state.value = _state.value.copy(
                        isLoading = false,
                        error = response.msg
                    )
                }
            } catch (e: Exception) {
                // Exceptions are not rethrown. They end loading and surface as error, with
                // a fixed text when the exception has no message.
                _state.value = _state.value.copy(
                    isLoading = false,
                    error = e.message ?: "加载失败"
                )
            }
        }
    }

    /**
     * 执行订单生成
     */
    private fun executeOrderGeneration(goodsId: String) {
        viewModelScope.launch {
            // isLoading is shared with loadVipGoodsList. If the two overlap, whichever request
            // finishes first clears it.
            _state.value = _state.value.copy(isLoading = true, error = null)

            try {
                val response = NetworkUtil.getApiService().generateVipOrder(goodsId)

                // Success needs both code 0 and non-null data. A response with code 0 but null
                // data goes to the else branch as a failure.
                if (response.code == 0 && response.data != null) {
                    val orderData = response.data
                    // orderInfo is the signal for the consumer to start payment. Its total_price
                    // and order_no are copied into OrderInfo.
                    _state.value = _state.value.copy(
                        isLoading = false,
                        orderInfo = OrderInfo(
                            totalPrice = orderData.total_price,
                            orderNo = orderData.order_no
                        )
                    )
                } else {
                    // msg may be null, so a fixed fallback message keeps error non-null on
                    // failure.
                    _state.value = _state.value.copy(
                        isLoading = false,
                        error = response.msg ?: "生成订单失败"
                    )
                }
            } catch (e: Exception) {
                // A failure leaves any previous orderInfo untouched and sets only error.
                _state.value = _state.value.copy(
                    isLoading = false,
                    error = e.message ?: "生成订单失败"
                )
            }
        }
    }

    /**
     * 清除订单信息
     */
    fun clearOrderInfo() {
        // orderInfo, shouldNavigateToProfile and payResult act as one-shot signals. The consumer clears
        // them after handling so a re-collected state does not act on them again.
        _state.value = _state.value.copy(orderInfo = null)
    }

    /**
     * 清除导航标志
     */
    fun clearNavigationFlag() {
        _state.value = _state.value.copy(shouldNavigateToProfile = false)
    }

    /**
     * 清除支付结果
     */
    fun clearPayResult() {
        _state.value = _state.value.copy(payResult = null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWXPayResult(event: WXPayResultEvent) {
        Log.i(TAG, "🔔 收到微信支付结果: errCode=${event.errCode}")

        // Only errCode 0, -1 and -2 are handled. Any other value is logged but leaves payResult
        // unchanged.
        when (event.errCode) {
            0 -> {
                Log.i(TAG, "💰 VIP微信支付成功，开始更新用户数据")
                _state.value = _state.value.copy(
                    payResult = PayResult(isSuccess = true, message = "支付成功")
                )
                // payResult is set before the refresh is launched, so the consumer sees the
                // success result before shouldNavigateToProfile turns true.
                updateUserDataAfterPayment()
            }
            -1 -> {
                Log.w(TAG, "❌ VIP微信支付失败")
                _state.value = _state.value.copy(
                    payResult = PayResult(isSuccess = false, message = "支付失败")
                )
            }
            -2 -> {
                Log.i(TAG, "🚫 用户取消VIP微信支付")
                _state.value = _state.value.copy(
                    payResult = PayResult(isSuccess = false, message = "支付已取消")
                )
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAlipayResult(event: AlipayResultEvent) {
        Log.i(TAG, "🔔 收到支付宝支付结果: status=${event.status}")

        // Unlike the WeChat handler, the else branch here turns every unlisted status into a
        // failure result, so each event produces a payResult.
        when (event.status) {
            9000 -> {
                Log.i(TAG, "💰 VIP支付宝支付成功，开始更新用户数据")
                _state.value = _state.value.copy(
                    payResult = PayResult(isSuccess = true, message = "支付成功")
                )
                updateUserDataAfterPayment()
            }
            // This status is reported with isSuccess false and does not refresh the user, so no
            // navigation follows.
            8000 -> {
                Log.i(TAG, "⏳ VIP支付宝支付处理中")
                _state.value = _state.value.copy(
                    payResult = PayResult(isSuccess = false, message = "支付处理中，请稍后查看结果")
                )
            }
            6001 -> {
                Log.w(TAG, "❌ VIP支付宝支付失败: 支付已取消")
                _state.value = _state.value.copy(
                    payResult = PayResult(isSuccess = false, message = "支付已取消")
                )
            }
            6002 -> {
                Log.w(TAG, "❌ VIP支付宝支付失败: 网络连接错误")
                _state.value = _state.value.copy(
                    payResult = PayResult(isSuccess = false, message = "网络连接错误")
                )
            }
            else -> {
                Log.w(TAG, "❌ VIP支付宝支付失败: 支付失败")
                _state.value = _state.value.copy(
                    payResult = PayResult(isSuccess = false, message = "支付失败")
                )
            }
        }
    }

    /**
     * Called only from the two success branches. It fetches fresh user info and stores it before
     * navigation is signalled.
     */
    private fun updateUserDataAfterPayment() {
        viewModelScope.launch {
            try {
                Log.i(TAG, "🔄 开始更新VIP用户数据")

                // Uses the application context instead of a caller's context, so the refresh does
                // not depend on any screen still being alive.
                val context = DaibeiApplication.context
                val dataStoreManager = DataStoreManager(context)
                val response = NetworkUtil.getUserInfo(context)

                if (response.code == 0 && response.data != null) {
                    // saveUserInfo is called before the flag is set, so navigation is requested
                    // only after the save call.
                    dataStoreManager.saveUserInfo(response.data)
                    Log.i(TAG, "✅ VIP用户数据更新成功")
                    // shouldNavigateToProfile is set on success, on a failed response and on an exception.
                    // A completed payment therefore always leads to navigation, even when the
                    // profile refresh fails.
                    _state.value = _state.value.copy(shouldNavigateToProfile = true)
                } else {
                    Log.w(TAG, "⚠️ 更新VIP用户数据失败，但支付成功")
                    _state.value = _state.value.copy(shouldNavigateToProfile = true)
                }
            } catch (e: Exception) {
                Log.e(TAG, "❌ 更新VIP用户数据时发生异常", e)
                _state.value = _state.value.copy(shouldNavigateToProfile = true)
            }
        }
    }

    /**
     * Unregistering matches the registration in init. Without it, EventBus would keep the cleared
     * ViewModel and keep delivering payment events to it.
     */
    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }
}
