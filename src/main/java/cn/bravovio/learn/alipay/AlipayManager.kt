package cn.bravovio.learn.alipay

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.alipay.sdk.app.PayTask
import org.greenrobot.eventbus.EventBus

/**
 * Alipay payment manager — singleton.
 * Wraps the Alipay SDK call and posts results via EventBus events.
 *
 * Result codes (from Alipay SDK resultStatus field):
 *   9000 — Payment succeeded
 *   8000 — Payment processing / order is pending
 *   6001 — User cancelled
 *   6002 — Network error
 *   4000 — Payment failed
 * [AlipayResultEvent.status] carries one of these codes; the callback maps
 * them to a human-readable toast only.
 */
object AlipayManager {

    private const val TAG = "AlipayManager"
    private const val PAY_SUCCESS = 9000
    private const val PAY_PROCESSING = 8000
    private const val PAY_CANCELED = 6001
    private const val PAY_NETWORK_ERROR = 6002
    private const val PAY_FAILED = 4000

    /**
     * Calls the Alipay SDK with the provided order info.
     *
     * The blocking SDK call runs on a background thread.
     * The result is always delivered on the main thread via an
     * EventBus event.
     */
    fun pay(activity: Activity, orderInfo: String) {
        Log.d(TAG, "开始支付宝支付")
        Log.d(TAG, "OrderInfo: $orderInfo")
        Log.d(TAG, "OrderInfo长度: ${orderInfo.length}")

        // A blank order never reaches the SDK, but subscribers still get exactly one PAY_FAILED
        // event on the main thread, just as for an SDK result.
        if (orderInfo.isBlank()) {
            Log.e(TAG, "支付宝OrderInfo为空")
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(activity, "支付订单信息为空", Toast.LENGTH_SHORT).show()
                EventBus.getDefault().post(AlipayResultEvent(PAY_FAILED))
            }
            return
        }

        // payV2 blocks until the Alipay flow ends, so it runs off the main thread; every result or
        // exception is posted back to the main looper.
        Thread {
            try {
                val payTask = PayTask(activity)
                Log.d(TAG, "调用支付宝PayTask.payV2")
                val result = payTask.payV2(orderInfo, true)
                Log.d(TAG, "支付宝返回结果: $result")

                val formatted = HashMap<String, String>()
                for (entry in result.entries) {
                    formatted[entry.key] = entry.value
                    Log.d(TAG, "支付结果: ${entry.key} = ${entry.value}")
                }

                val statusCode = formatted["resultStatus"]
                val memo = formatted["memo"]
                val resultDataStr = formatted["result"]

                Log.d(TAG, "支付状态码: $statusCode")
                Log.d(TAG, "支付备注: $memo")
                Log.d(TAG, "支付结果详情: $resultDataStr")

                // The message is built on the worker thread, and only the Toast is shown on the
                // main looper.
                val toastMessage = buildString {
                    when (statusCode) {
                        "9000" -> append("支付成功")
                        "8000" -> append("支付处理中")
                        "4000" -> {
                            append("支付失败")
                            if (!memo.isNullOrBlank()) append(": $memo")
                            Log.w(TAG, "支付失败 - memo: $memo")
                        }
                        "6001" -> append("支付已取消")
                        "6002" -> append("网络连接错误")
                        else -> {
                            append("支付失败")
                            if (!memo.isNullOrBlank()) append(": $memo")
                            Log.w(TAG, "未知支付状态: $statusCode, memo: $memo")
                        }
                    }
                }

                Handler(Looper.getMainLooper()).post {
                    // A missing or non-numeric resultStatus becomes PAY_FAILED (4000). Unlisted
                    // numeric codes pass through as-is, e.g. "5000" posts 5000 while the toast
                    // reads as a failure.
                    EventBus.getDefault().post(
                        AlipayResultEvent(statusCode?.toIntOrNull() ?: PAY_FAILED)
                    )
                    Toast.makeText(activity, toastMessage, Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Log.e(TAG, "支付宝支付发生异常", e)
                Handler(Looper.getMainLooper()).post {
                    EventBus.getDefault().post(AlipayResultEvent(PAY_FAILED))
                    Toast.makeText(activity, "支付异常: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }.start()
    }
}
