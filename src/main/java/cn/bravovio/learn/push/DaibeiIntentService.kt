/*
 * Receives the push SDK's service callbacks and republishes them as EventBus events for the rest
 * of the app. When a client id arrives, it is stored in DaibeiPushManager and the device is
 * registered if that has not happened yet, then the id is broadcast. Pass-through messages are
 * acknowledged to the SDK, decoded from UTF-8 and posted. Command results are routed by action
 * code to private handlers, which turn result codes into readable text and post alias or tag
 * outcomes. Nullable SDK strings become empty strings in every posted event, so subscribers always
 * get non-null fields.
 */
package cn.bravovio.learn.push

import android.content.Context
import android.util.Log

import com.igexin.sdk.GTIntentService
import com.igexin.sdk.PushManager
import com.igexin.sdk.message.BindAliasCmdMessage
import com.igexin.sdk.message.FeedbackCmdMessage
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.igexin.sdk.message.SetTagCmdMessage
import com.igexin.sdk.message.UnBindAliasCmdMessage

import org.greenrobot.eventbus.EventBus

class DaibeiIntentService : GTIntentService() {

    companion object {
        private const val TAG = "DaibeiPush"
    }

    override fun onReceiveServicePid(context: Context?, pid: Int) {
        Log.d(TAG, "onReceiveServicePid -> $pid")
    }

    override fun onReceiveClientId(context: Context?, clientid: String?) {
        Log.d(TAG, "onReceiveClientId -> clientid = $clientid")
        // A null client id is dropped. Nothing is saved, no registration is attempted and no
        // PushCidEvent is posted.
        if (clientid != null) {
            DaibeiPushManager.saveCid(clientid)
            // initialize() tries to register before the client id has come; on a first start it
            // finds none, so the device is registered here once the id is known.
            if (context != null && !DaibeiPushManager.getInstance(context).isDeviceRegistered()) {
                DaibeiPushManager.getInstance(context).manualRegisterDevice()
            }
            // The event is posted only after saving and registration have run, so a subscriber
            // reacting to it sees a state where both steps were already attempted.
            EventBus.getDefault().post(PushCidEvent(clientid))
        }
    }

    override fun onReceiveMessageData(context: Context?, msg: GTTransmitMessage?) {
        // A null message returns before the feedback call, so the SDK gets no acknowledgement for
        // it.
        if (msg == null) return
        val appid = msg.appid
        val taskid = msg.taskId
        val messageid = msg.messageId
        val payload = msg.payload
        val pkgName = msg.pkgName
        val clientId = msg.clientId

        // Feedback is sent before the payload check, so a message with a null payload is still
        // acknowledged. The returned boolean is only logged, and a failed call does not stop
        // delivery.
        val isFeedbackSuccess = PushManager.getInstance()
            .sendFeedbackMessage(context, taskid, messageid, 90001)
        Log.d(TAG, "call sendFeedbackMessage = ${if (isFeedbackSuccess) "success" else "failed"}")

        Log.d(
            TAG,
            "onReceiveMessageData -> appid = $appid, taskid = $taskid, messageid = $messageid, pkg = $pkgName, cid = $clientId"
        )
        if (payload == null) {
            Log.e(TAG, "receiver payload = null")
            return
        }
        // For example, the bytes of the JSON text {"a":1} become that same string, and it is
        // passed through unparsed.
        val data = String(payload, Charsets.UTF_8)
        Log.d(TAG, "receiver payload = $data")
        EventBus.getDefault().post(
            PushMessageEvent(
                message = data,
                messageId = messageid ?: "",
                taskId = taskid ?: ""
            )
        )
    }

    override fun onReceiveOnlineState(context: Context?, online: Boolean) {
        Log.d(TAG, "onReceiveOnlineState -> ${if (online) "online" else "offline"}")
        // The state is stored before the event is posted, so the stored state is already updated
        // when subscribers run.
        DaibeiPushManager.setOnlineState(online)
        EventBus.getDefault().post(PushOnlineStateEvent(online))
    }

    override fun onReceiveCommandResult(context: Context?, cmdMessage: GTCmdMessage?) {
        Log.d(TAG, "onReceiveCommandResult -> $cmdMessage")
        // The log line above still runs for a null command, printing "null", but nothing is
        // dispatched.
        if (cmdMessage == null) return
        val action = cmdMessage.action
        // Getui command action codes
        when (action) {
            10010 -> bindAliasResult(cmdMessage as BindAliasCmdMessage)
            10011 -> unbindAliasResult(cmdMessage as UnBindAliasCmdMessage)
            10009 -> setTagResult(cmdMessage as SetTagCmdMessage)
            10006 -> feedbackResult(cmdMessage as FeedbackCmdMessage)
        }
    }

    override fun onNotificationMessageArrived(context: Context?, message: GTNotificationMessage?) {
        if (message == null) return
        val appid = message.appid
        val taskid = message.taskId
        val messageid = message.messageId
        val title = message.title
        val content = message.content
        Log.d(
            TAG,
            "onNotificationMessageArrived -> appid = $appid, taskid = $taskid, messageid = $messageid, title = $title, content = $content"
        )
        // This builds the same event shape as the clicked callback below; only the event type
        // tells arrival apart from a click.
        EventBus.getDefault().post(
            PushNotificationArrivedEvent(
                title = message.title ?: "",
                content = message.content ?: "",
                messageId = message.messageId ?: "",
                taskId = message.taskId ?: ""
            )
        )
    }

    override fun onNotificationMessageClicked(context: Context?, message: GTNotificationMessage?) {
        if (message == null) return
        val appid = message.appid
        val taskid = message.taskId
        val messageid = message.messageId
        val title = message.title
        val content = message.content
        Log.d(
            TAG,
            "onNotificationMessageClicked -> appid = $appid, taskid = $taskid, messageid = $messageid, title = $title, content = $content"
        )
        EventBus.getDefault().post(
            PushNotificationClickedEvent(
                title = message.title ?: "",
                content = message.content ?: "",
                messageId = message.messageId ?: "",
                taskId = message.taskId ?: ""
            )
        )
    }

    private fun bindAliasResult(cmdMessage: BindAliasCmdMessage) {
        val sn = cmdMessage.sn
        val code = cmdMessage.code
        // The code arrives as a string, so toIntOrNull is used. A non-numeric code yields null and
        // lands in the else branch. For example, "30005" maps to the lost-CID text with success
        // false.
        val text = when (code.toIntOrNull()) {
            0 -> "绑定别名成功"
            30001 -> "绑定别名失败：调用频率超限"
            30002 -> "绑定别名失败：参数错误"
            30003 -> "绑定别名失败：请求被过滤"
            30004 -> "绑定别名失败：操作失败"
            30005 -> "绑定别名失败：CID丢失"
            30006 -> "绑定别名失败：连接丢失"
            30007 -> "绑定别名失败：别名无效"
            30008 -> "绑定别名失败：SN无效"
            else -> "绑定别名失败：未知错误"
        }
        Log.d(TAG, "bindAlias result sn = $sn, code = $code, message = $text")
        EventBus.getDefault().post(
            PushAliasResultEvent(
                success = code.toIntOrNull() == 0,
                message = text,
                isBind = true
            )
        )
    }

    private fun unbindAliasResult(cmdMessage: UnBindAliasCmdMessage) {
        val sn = cmdMessage.sn
        val code = cmdMessage.code
        // This uses the same code table as binding. The posted event differs only through its text
        // and isBind = false.
        val text = when (code.toIntOrNull()) {
            0 -> "解绑别名成功"
            30001 -> "解绑别名失败：调用频率超限"
            30002 -> "解绑别名失败：参数错误"
            30003 -> "解绑别名失败：请求被过滤"
            30004 -> "解绑别名失败：操作失败"
            30005 -> "解绑别名失败：CID丢失"
            30006 -> "解绑别名失败：连接丢失"
            30007 -> "解绑别名失败：别名无效"
            30008 -> "解绑别名失败：SN无效"
            else -> "解绑别名失败：未知错误"
        }
        Log.d(TAG, "unbindAlias result sn = $sn, code = $code, message = $text")
        EventBus.getDefault().post(
            PushAliasResultEvent(
                success = code.toIntOrNull() == 0,
                message = text,
                isBind = false
            )
        )
    }

    private fun setTagResult(cmdMessage: SetTagCmdMessage) {
        val sn = cmdMessage.sn
        val code = cmdMessage.code
        // Tag codes use their own 20001–20011 range. Any code not listed here, including 20007,
        // gets the generic unknown-error text.
        val text = when (code.toIntOrNull()) {
            0 -> "设置标签成功"
            20001 -> "设置标签失败：标签数量超限"
            20002 -> "设置标签失败：调用频率超限"
            20003 -> "设置标签失败：标签重复"
            20004 -> "设置标签失败：标签解绑失败"
            20005 -> "设置标签失败：未知异常"
            20006 -> "设置标签失败：标签为空"
            20008 -> "设置标签失败：未在线"
            20009 -> "设置标签失败：在黑名单中"
            20010 -> "设置标签失败：标签超出限制"
            20011 -> "设置标签失败：标签不合法"
            else -> "设置标签失败：未知错误"
        }
        Log.d(TAG, "settag result sn = $sn, code = $code, message = $text")
        // The tag event has no bind flag. Subscribers learn only success and the message text.
        EventBus.getDefault().post(
            PushTagResultEvent(
                success = code.toIntOrNull() == 0,
                message = text
            )
        )
    }

    /**
     * Feedback outcomes are only logged. No event is posted, so subscribers never see them.
     */
    private fun feedbackResult(cmdMessage: FeedbackCmdMessage) {
        val appid = cmdMessage.appid
        val taskid = cmdMessage.taskId
        val actionid = cmdMessage.actionId
        val result = cmdMessage.result
        val timestamp = cmdMessage.timeStamp
        val cid = cmdMessage.clientId
        Log.d(
            TAG,
            "onReceiveCommandResult -> appid = $appid, taskid = $taskid, actionid = $actionid, result = $result, cid = $cid, timestamp = $timestamp"
        )
    }
}
