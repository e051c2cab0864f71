package cn.bravovio.learn.push

/**
 * EventBus events that DaibeiIntentService posts for the push service's callbacks.
 */
data class PushCidEvent(val cid: String)

data class PushOnlineStateEvent(val online: Boolean)

data class PushMessageEvent(val message: String, val messageId: String, val taskId: String)

data class PushAliasResultEvent(val success: Boolean, val message: String, val isBind: Boolean)

data class PushTagResultEvent(val success: Boolean, val message: String)

data class PushNotificationArrivedEvent(val title: String, val content: String, val messageId: String, val taskId: String)

data class PushNotificationClickedEvent(val title: String, val content: String, val messageId: String, val taskId: String)
