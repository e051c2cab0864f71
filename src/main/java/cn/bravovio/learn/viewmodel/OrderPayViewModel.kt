/*
 * Drives an order payment screen: it loads the pay modes offered for an order, records the user's
 * choice, asks the server for payment parameters and hands them to the WeChat or Alipay wrapper.
 * The outcome comes back later as EventBus events rather than as return values. All screen data
 * lives in one OrderPayState that is replaced through copy on every step, so fields not named in
 * an update keep their previous values. After a successful payment it refreshes the stored user
 * info and raises one-shot flags that stay set until the UI calls the matching clear method.
 */
package cn.bravovio.learn.viewmodel

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.bravovio.learn.DaibeiApplication
import cn.bravovio.learn.alipay.AlipayManager
import cn.bravovio.learn.alipay.AlipayResultEvent
import cn.bravovio.learn.data.DataStoreManager
import cn.bravovio.learn.model.PayParams
import cn.bravovio.learn.network.NetworkUtil
import cn.bravovio.learn.wxapi.WXPayManager
import cn.bravovio.learn.wxapi.WXPayResultEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderPayViewModel : ViewModel() {
    
    private val _state = MutableStateFlow(OrderPayState())
    val state: StateFlow<OrderPayState> = _state.asStateFlow()
    
    companion object {
        private const val TAG = "OrderPayViewModel"
    }

    init {
        // 注册EventBus
        EventBus.getDefault().register(this)
    }
    
    /**
     * 加载支付方式
     */
    fun loadPayModes(orderNo: String) {
        viewModelScope.launch {
            // Clearing error here keeps a message from an earlier failed attempt from showing
            // while a retry is loading.
            _state.value = _state.value.copy(isLoading = true, error = null)
            
            try {
                val response = NetworkUtil.apiService.getPayModes(orderNo)
                
                // A response counts as usable only when code is 0 and data is present; anything
                // else falls to the server message, or the fixed text if msg is null.
                if (response.code == 0 && response.data != null) {
                    // selectedPayMode is reset to the server default on every load, which
                    // overwrites any choice the user made before a reload.
                    _state.value = _state.value.copy(
                        isLoading = false,
                        price = response.data.price,
                        defaultPayMode = response.data.default,
                        payModes = response.data.list,
                        // 默认选择服务端指定的默认支付方式
                        selectedPayMode = response.data.default
                    )
                } else {
                    _state.value = _state.value.copy(
                        isLoading = false,
                        error = response.msg ?: "加载支付方式失败"
                    )
                }
            } catch (e: Exception) {
                _state.value = _state.value.copy(
                    isLoading = false,
                    error = e.message ?: "加载支付方式失败"
                )
            }
        }
    }
    
    /**
     * 选择支付方式
     */
    fun selectPayMode(mode: String) {
        // Any string is accepted, but pay only acts on "wxpay" or "alipay".
        _state.value = _state.value.copy(selectedPayMode = mode)
    }
    
    /**
     * 发起支付
     */
    fun pay(context: Context, orderNo: String) {
        viewModelScope.launch {
            _state.value = _state.value.copy(isLoading = true, error = null)
            
            try {
                // The mode is read when the coroutine runs, so it reflects the most recent
                // selectPayMode or loadPayModes result at that moment.
                val payMode = _state.value.selectedPayMode
        
                val response = NetworkUtil.apiService.orderPay(orderNo, "app", payMode)
                
                // isLoading is dropped before the SDK is opened because the real result arrives
                // asynchronously through an event. A mode other than "wxpay" or "alipay" matches
                // no branch, so the call ends with no SDK launch and no error.
                if (response.code == 0 && response.data != null) {
                    // 结果由支付 SDK 通过事件回传
                    _state.value = _state.value.copy(isLoading = false)
                    
                    // 处理支付
                    when (payMode) {
                        "wxpay" -> {
                            try {
                                // response.data is decoded into PayParams; any missing or mistyped
                                // field throws and is reported by the catch below instead of
                                // reaching the outer handler.
                                val payParams = NetworkUtil.decodeFromJsonElement(PayParams.serializer(), response.data) as PayParams
                                WXPayManager.pay(
                                    context = context,
                                    partnerId = payParams.partnerid,
                                    prepayId = payParams.prepayid,
                                    packageValue = payParams.`package`,
                                    nonceStr = payParams.noncestr,
                                    timeStamp = payParams.timestamp,
                                    sign = payParams.sign,
                                    appId = payParams.appid
                                )
                                // 结果通过 WXPayResultEvent 返回
                            } catch (e: Exception) {
                                _state.value = _state.value.copy(
                                    isLoading = false,
                                    error = "微信支付参数解析失败: ${e.message}"
                                )
                            }
                        }
                        "alipay" -> {
                            // AlipayManager.pay takes an Activity, so a non-Activity context ends
                            // in an error state without contacting the SDK.
                            if (context is Activity) {
                                try {
                                    val orderInfo: String
                                    // data can arrive either as a plain String or as a JSON
                                    // element. A JSON string element prints with its quotes, so
                                    // for example a value printing as "a=1&b=2" with quotes
                                    // becomes a=1&b=2. Only one leading and one trailing quote are
                                    // removed.
                                    if (response.data is String) {
                                        // 如果已经是字符串，直接使用
                                        orderInfo = response.data
                                    } else {
                                        // 如果是JsonElement，使用toString()方法
                                        val jsonString = response.data.toString()
                                        Log.d(TAG, "支付宝OrderInfo原始数据: $jsonString")
                                        // 去掉外层引号
                                        orderInfo = jsonString.removePrefix("\"").removeSuffix("\"")
                                    }
                                    Log.d(TAG, "支付宝OrderInfo: $orderInfo")
                                    Log.d(TAG, "OrderInfo长度: ${orderInfo.length}")

                                    // 检查orderInfo是否为空
                                    if (orderInfo.isBlank()) {
                                        _state.value = _state.value.copy(
                                            isLoading = false,
                                            error = "支付宝订单信息为空，请联系客服"
                                        )
                                        // return@launch ends the whole coroutine, so
                                        // AlipayManager.pay is never reached with empty or
                                        // whitespace-only order info.
                                        return@launch
                                    }

                                    AlipayManager.pay(
                                        activity = context,
                                        orderInfo = orderInfo
                                    )
                                    // 结果通过 AlipayResultEvent 返回
                                } catch (e: Exception) {
                                    Log.e(TAG, "解析支付宝订单信息失败", e)
                                    _state.value = _state.value.copy(
                                        isLoading = false,
                                        error = "支付宝订单信息解析失败: ${e.message}"
                                    )
                                }
                            } else {
                                _state.value = _state.value.copy(
                                    isLoading = false,
                                    error = "支付宝支付需要在Activity中调用"
                                )
                            }
                        }
                    }
                } else {
                    // The order was not accepted by the server, so no SDK is started and the
                    // server message is shown instead.
                    _state.value = _state.value.copy(
                        isLoading = false,
                        error = response.msg ?: "支付失败"
                    )
                }
            } catch (e: Exception) {
                // Network or other exceptions from orderPay land here, and decoding errors inside
                // the branches are caught before reaching this point.
                _state.value = _state.value.copy(
                    isLoading = false,
                    error = e.message ?: "支付失败"
                )
            }
        }
    }
    
    /**
     * 处理微信支付结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWXPayResult(event: WXPayResultEvent) {
        Log.i(TAG, "🔔 收到微信支付结果: errCode=${event.errCode}")
        
        // errCode 0 means success, -1 failure and -2 user cancel. Any other code matches no branch
        // and leaves the state untouched. The success branch does not reset isLoading;
        // updateUserDataAfterPayment does that when it finishes.
        when (event.errCode) {
            0 -> {
                Log.i(TAG, "💰 微信支付成功，开始更新用户数据")
                // 支付成功，标记状态并更新用户数据
                _state.value = _state.value.copy(
                    paymentSuccess = true
                )
                updateUserDataAfterPayment()
            }
            -1 -> {
                // 支付失败
                _state.value = _state.value.copy(
                    isLoading = false,
                    error = "支付失败"
                )
                Log.w(TAG, "❌ 微信支付失败")
            }
            -2 -> {
                // 用户取消支付
                _state.value = _state.value.copy(
                    isLoading = false,
                    error = "支付已取消"
                )
                Log.i(TAG, "🚫 用户取消微信支付")
            }
        }
    }

    /**
     * 处理支付宝支付结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAlipayResult(event: AlipayResultEvent) {
        Log.i(TAG, "🔔 收到支付宝支付结果: status=${event.status}")
        
        when (event.status) {
            // Status 9000 is success and 8000 means the result is still pending. Every other
            // status is treated as a failure, and 6001 and 6002 get their own messages in the
            // nested when.
            9000 -> {
                // 支付成功
                Log.i(TAG, "💰 支付宝支付成功，开始更新用户数据")
                _state.value = _state.value.copy(
                    paymentSuccess = true
                )
                updateUserDataAfterPayment()
            }
            // Processing is reported through the error field, and paymentSuccess stays false, so
            // this outcome never triggers the refresh or navigation.
            8000 -> {
                // 正在处理中
                _state.value = _state.value.copy(
                    isLoading = false,
                    error = "支付处理中，请稍后查看结果"
                )
                Log.i(TAG, "⏳ 支付宝支付处理中")
            }
            else -> {
                // 支付失败
                val errorMessage = when (event.status) {
                    6001 -> "支付已取消"
                    6002 -> "网络连接错误"
                    else -> "支付失败"
                }
                _state.value = _state.value.copy(
                    isLoading = false,
                    error = errorMessage
                )
                Log.w(TAG, "❌ 支付宝支付失败: $errorMessage")
            }
        }
    }
    
    /**
     * 清除导航标志
     */
    fun clearNavigationFlag() {
        // shouldNavigateToProfile stays true until this is called, so a collector that reads the
        // state again would act on it a second time.
        _state.value = _state.value.copy(shouldNavigateToProfile = false)
    }
    
    /**
     * 清除支付成功状态
     */
    fun clearPaymentSuccess() {
        // paymentSuccess is set by both result handlers and is only reset here.
        _state.value = _state.value.copy(paymentSuccess = false)
    }
    
    /**
     * 支付成功后更新用户数据
     */
    private fun updateUserDataAfterPayment() {
        // Runs only after a confirmed payment. The try, the failed-response branch and the catch
        // all end by setting shouldNavigateToProfile and clearing isLoading, so a failed refresh
        // never blocks leaving the screen.
        viewModelScope.launch {
            try {
                Log.i(TAG, "🔄 开始更新用户数据")
                // The application context is used here instead of a screen context, and a new
                // DataStoreManager is built on each call.
                val context = DaibeiApplication.context
                val dataStoreManager = DataStoreManager(context)
                
                // 调用获取用户信息接口
                val userInfoResponse = NetworkUtil.getUserInfo(context)
                // User info is saved only when code is 0 and data is present; otherwise the stored
                // copy is left as it was.
                if (userInfoResponse.code == 0 && userInfoResponse.data != null) {
                    // 保存用户信息到 DataStore
                    dataStoreManager.saveUserInfo(userInfoResponse.data)
                    Log.i(TAG, "✅ 用户数据更新成功")
                    
                    // 设置导航标志
                    _state.value = _state.value.copy(
                        isLoading = false,
                        shouldNavigateToProfile = true
                    )
                } else {
                    Log.w(TAG, "⚠️ 更新用户数据失败，但支付成功")
                    // 即使更新失败，也设置导航标志
                    _state.value = _state.value.copy(
                        isLoading = false,
                        shouldNavigateToProfile = true
                    )
                }
            } catch (e: Exception) {
                Log.e(TAG, "❌ 更新用户数据时发生异常", e)
                // 即使发生异常，也设置导航标志
                _state.value = _state.value.copy(
                    isLoading = false,
                    shouldNavigateToProfile = true
                )
            }

        }
    }

    /**
     * Without this unregister, EventBus would keep a reference to the cleared ViewModel and keep
     * delivering payment events to it.
     */
    override fun onCleared() {
        super.onCleared()
        // 取消注册EventBus
        EventBus.getDefault().unregister(this)
    }
}
