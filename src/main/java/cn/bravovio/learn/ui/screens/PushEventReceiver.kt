/*
 * Bridges push events posted on the default EventBus to screen state: each subscriber method takes
 * one field or a formatted string from its event and passes it to a constructor callback. All
 * handlers run on the main thread, so the callbacks can write Compose state directly. It receives
 * nothing until it is registered; PushSettingsScreen registers it when the screen enters
 * composition and unregisters it on dispose.
 */
package cn.bravovio.learn.ui.screens

import cn.bravovio.learn.push.PushAliasResultEvent
import cn.bravovio.learn.push.PushCidEvent
import cn.bravovio.learn.push.PushMessageEvent
import cn.bravovio.learn.push.PushNotificationArrivedEvent
import cn.bravovio.learn.push.PushNotificationClickedEvent
import cn.bravovio.learn.push.PushOnlineStateEvent
import cn.bravovio.learn.push.PushTagResultEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Each callback sets one piece of screen state. Notification clicks, alias results and tag results
 * all write through statusMessage, so the latest of them replaces the others.
 */
class PushEventReceiver(
    private val clientId: (String) -> Unit,
    private val isOnline: (Boolean) -> Unit,
    private val lastMessage: (String) -> Unit,
    private val lastNotification: (String) -> Unit,
    private val statusMessage: (String) -> Unit
) {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPushCidEvent(event: PushCidEvent) {
        clientId(event.cid)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPushOnlineStateEvent(event: PushOnlineStateEvent) {
        isOnline(event.online)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPushMessageEvent(event: PushMessageEvent) {
        lastMessage("消息: ${event.message}")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPushNotificationArrivedEvent(event: PushNotificationArrivedEvent) {
        // Title and content are joined with a dash: title A and content B give 通知: A - B.
        lastNotification("通知: ${event.title} - ${event.content}")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPushNotificationClickedEvent(event: PushNotificationClickedEvent) {
        statusMessage("点击了通知: ${event.title}")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPushAliasResultEvent(event: PushAliasResultEvent) {
        statusMessage(event.message)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPushTagResultEvent(event: PushTagResultEvent) {
        statusMessage(event.message)
    }
}
