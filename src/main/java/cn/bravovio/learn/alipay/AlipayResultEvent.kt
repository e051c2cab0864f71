package cn.bravovio.learn.alipay

/**
 * Posted as an [org.greenrobot.eventbus.EventBus] event after
 * Alipay payment finishes. [status] is the resultStatus code returned by
 * the SDK: 9000 = success, 8000 = processing, 4000 = failed,
 * 6001 = cancelled, 6002 = network error.
 *
 * [AlipayManager] always posts this event from the main thread (the SDK
 * result is marshalled back to the main looper before posting).
 */
data class AlipayResultEvent(val status: Int)
