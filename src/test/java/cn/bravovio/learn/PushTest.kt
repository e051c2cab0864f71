/*
 * Checks push start-up and the two admin-only push pages under Robolectric. Push state is read
 * from three places that must agree: DaibeiPushManager (client id, registration, on/off),
 * BackendStub.pushDevices (the devices the server received) and the shadowed NotificationManager
 * (the titles of posted notifications). The consent test starts with the agreement not accepted
 * and shows that nothing registers before consent. The other two tests go through showPage, which
 * logs in an admin, waits for device registration, opens a settings row and runs the test body
 * inside the launched activity.
 */
package cn.bravovio.learn

import android.app.Notification
import android.app.NotificationManager
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import cn.bravovio.learn.push.DaibeiPushManager
import com.igexin.sdk.PushManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.BackendStub

/** Push starts after consent and registers the device; the push settings and push test pages. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Maps every notification posted so far to its EXTRA_TITLE; a notification without a title
     * yields null, which membership checks simply skip over.
     */
    private fun notificationTitles() = shadowOf(TestApp.context.getSystemService(NotificationManager::class.java))
        .allNotifications.map { it.extras.getString(Notification.EXTRA_TITLE) }

    /** Settings shows the push rows to admins: an admin opens the settings row [row]. */
    private fun <T> showPage(row: String, block: () -> T): T {
        TestApp.setUp()
        TestApp.logIn(BackendStub.createUser(mobile = "13900000001", nickname = "admin", admin = true))
        return ActivityScenario.launch(MainActivity::class.java).use {
            // Waiting for a registered device first means each page opens with a client id already
            // known, and the settings page test reads that id back on screen.
            compose.settle { BackendStub.pushDevices.isNotEmpty() }
            compose.openSettings()
            compose.waitFor(row)
            compose.onNodeWithText(row).performClick()
            // The block runs while the scenario is still open, and its value is returned after use
            // has closed the scenario.
            block()
        }
    }

    @Test
    fun `push starts only after consent, then the device is registered under its client id`() {
        TestApp.setUp(agreed = false)
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithText("同意并继续").assertExists()
            // The pause and idle give any premature push start-up time to happen, so the two
            // absence checks below would catch it.
            Thread.sleep(300)
            compose.waitForIdle()
            assertNull(TestApp.context.getSharedPreferences("push_prefs", 0).getString("client_id", null))
            assertTrue(BackendStub.pushDevices.isEmpty())

            compose.onNodeWithText("我已阅读并同意《用户协议》和《隐私政策》").performScrollTo().performClick()
            compose.onNodeWithText("同意并继续").performScrollTo().performClick()
            // Registration completes asynchronously after consent, so settle polls the manager's
            // flag instead of checking once.
            compose.settle { DaibeiPushManager.getInstance(TestApp.context).isDeviceRegistered() }
            val cid = DaibeiPushManager.getClientId()
            assertTrue(!cid.isNullOrEmpty())
            // single() also fails if the device registered twice.
            assertEquals(cid, BackendStub.pushDevices.single().clientId)
        }
    }

    @Test
    fun `push settings page binds an alias, sets tags, turns push off and on, shows pushed messages`() = showPage("推送设置") {
        compose.onNodeWithText("在线").assertExists()
        compose.onNodeWithText(DaibeiPushManager.getClientId()!!).assertExists()

        compose.onNodeWithText("输入别名").performTextInput("alice")
        compose.onNodeWithText("绑定别名").performScrollTo().performClick()
        // runCatching turns a failing assertExists into false, so waitUntil polls for the status
        // message for up to 5 seconds.
        compose.waitUntil(5_000) { runCatching { compose.onNodeWithText("状态消息: 绑定别名成功").assertExists() }.isSuccess }
        compose.onNodeWithText("输入标签（逗号分隔）").performScrollTo().performTextInput("news, vip")
        compose.onNodeWithText("设置标签").performScrollTo().performClick()
        compose.waitUntil(5_000) { runCatching { compose.onNodeWithText("状态消息: 设置标签成功").assertExists() }.isSuccess }

        // The page's only toggleable node is the push switch; the first click turns push off and
        // the second turns it back on.
        compose.onNode(isToggleable()).performScrollTo().performClick()
        compose.waitUntil(5_000) { runCatching { compose.onNodeWithText("离线").assertExists() }.isSuccess }
        compose.onNodeWithText("已关闭").assertExists()
        // While push is off, the SDK must refuse a message, so pushMessage returns false.
        assertFalse(PushManager.getInstance().pushMessage(TestApp.context, "while off"))
        compose.onNode(isToggleable()).performScrollTo().performClick()
        compose.waitUntil(5_000) { runCatching { compose.onNodeWithText("在线").assertExists() }.isSuccess }
        compose.onNodeWithText("已开启").assertExists()

        assertTrue(PushManager.getInstance().pushMessage(TestApp.context, "hello"))
        assertTrue(PushManager.getInstance().pushNotification(TestApp.context, "新课上线", "快来学习"))
        // Both the message and the notification show up as status lines on the page; the
        // notification is also posted to the system, which the title check below confirms.
        compose.waitUntil(5_000) { runCatching { compose.onNodeWithText("通知: 新课上线 - 快来学习").assertExists() }.isSuccess }
        compose.onNodeWithText("消息: hello").assertExists()
        assertTrue("新课上线" in notificationTitles())
    }

    @Test
    fun `push test page shows a test notification, turns push off and on, registers the device again`() = showPage("推送测试") {
        compose.onNodeWithText("测试通知").performClick()
        assertTrue("测试推送通知" in notificationTitles())
        compose.onNodeWithText("禁用推送").performClick()
        assertFalse(DaibeiPushManager.isPushTurnedOn(TestApp.context))
        compose.onNodeWithText("启用推送").performClick()
        assertTrue(DaibeiPushManager.isPushTurnedOn(TestApp.context))
        // The current record is kept by reference, and the settle below waits for a different
        // object, so a fresh registration counts even if the client id is unchanged.
        val first = BackendStub.pushDevices.single()
        compose.onNodeWithText("手动注册设备").performClick()
        compose.settle { BackendStub.pushDevices.single() !== first }
        // There is still exactly one device, now carrying the manager's current client id.
        assertEquals(DaibeiPushManager.getClientId(), BackendStub.pushDevices.single().clientId)
    }
}
