/*
 * Drives three sign-in paths from the login screen and checks that each ends with a stored token
 * and exactly one matching user in BackendStub. loginBy launches MainActivity straight onto the
 * login page, taps a sign-in icon and accepts the agreement. For one-click and QQ, the login page
 * starts an activity for a result; runForResult builds that activity with Robolectric, lets the
 * test drive it, and feeds its result back to MainActivity once it finishes. WeChat is answered
 * instead through the WeChat SDK's own message channel into WXEntryActivity.
 */
package cn.bravovio.learn

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import cn.bravovio.learn.data.DataStoreManager
import cn.bravovio.learn.ui.activity.QQLoginActivity
import cn.bravovio.learn.ui.screens.OneClickLoginActivity
import cn.bravovio.learn.wxapi.WXEntryActivity
import com.g.gysdk.GYManager
import com.g.gysdk.GyConfig
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.BackendStub
import java.time.Duration

/** One-click, QQ and WeChat sign-in from the login screen. */
@RunWith(RobolectricTestRunner::class)
class SdkLoginTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The context is cast to Application so its shadow can report started activities.
     */
    private val app get() = TestApp.context as Application
    /**
     * Reads the current token from DataStore, blocking the test thread; null means no one is
     * logged in.
     */
    private val token get() = runBlocking { DataStoreManager(TestApp.context).token.first() }

    @Before
    fun setUp() = TestApp.setUp()

    /** Opens the login page, taps [way] and accepts the agreement dialog; answers the login page's activity. */
    private fun <T> loginBy(way: String, block: (MainActivity) -> T): T =
        ActivityScenario.launch<MainActivity>(Intent(TestApp.context, MainActivity::class.java).putExtra("navigate_to_login", true)).use { scenario ->
            compose.onNodeWithContentDescription(way).performScrollTo().performClick()
            compose.onNodeWithText("同意").performClick()
            // onActivity runs its block synchronously, so main is set before block receives it.
            lateinit var main: MainActivity
            scenario.onActivity { main = it }
            block(main)
        }

    /**
     * Checks both the token and the visible home tab, so the wait covers the UI as well as the
     * stored login.
     */
    private fun awaitHome() = compose.settle { token != null && compose.onAllNodes(hasText("首页")).fetchSemanticsNodes().isNotEmpty() }

    /** Runs the activity the login page started for a result and hands its result back. */
    private fun <A : Activity> runForResult(main: MainActivity, type: Class<A>, drive: (A) -> Unit = {}) {
        // Takes the next activity MainActivity started for a result; if the login page started
        // none, started is null and the next line throws.
        val started = shadowOf(main).nextStartedActivityForResult
        // Resolving through the package manager checks that the intent lands on the expected
        // class, whether it is explicit or implicit.
        assertEquals(type.name, app.packageManager.resolveActivity(started.intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(type, started.intent).setup().get()
        drive(activity)
        // drive has to make the activity finish, because the result is only taken afterwards.
        compose.settle { activity.isFinishing }
        // Hands the finished activity's result code and data to MainActivity as the platform
        // would.
        shadowOf(main).receiveResult(started.intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
    }

    @Test
    fun `one-click login ends logged in, not before the privacy box is checked`() {
        loginBy("一键登录") { main ->
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            runForResult(main, OneClickLoginActivity::class.java) { page ->
                val login = page.findViewById<View>(R.id.login_button)
                login.performClick()
                shadowOf(Looper.getMainLooper()).idle()
                // A click with the privacy box unchecked only shows this toast and leaves the page
                // open.
                assertEquals("请先仔细阅读协议并勾选，然后再点击登录", ShadowToast.getTextOfLatestToast())
                assertFalse(page.isFinishing)
                page.findViewById<CheckBox>(R.id.privacy_checkbox).isChecked = true
                login.performClick()
            }
            awaitHome()
        }
        // Exactly one user with this mobile number proves the one-click login created or reused a
        // single account.
        assertEquals(1, BackendStub.users.count { it.mobile == "13800138000" })
    }

    @Test
    fun `the one-click page opened before pre-login has answered closes with a message`() {
        // The SDK is initialised but the looper is not advanced before the page opens, so
        // pre-login has not answered yet.
        GYManager.getInstance().init(GyConfig.with(TestApp.context).build())
        val page = Robolectric.buildActivity(OneClickLoginActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page.isFinishing)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("一键登录失败"))
    }

    @Test
    fun `QQ login ends logged in`() {
        loginBy("QQ登录") { main ->
            runForResult(main, QQLoginActivity::class.java)
            awaitHome()
        }
        assertEquals(1, BackendStub.users.count { it.qqOpenid != null })
    }

    /** Answers the app's auth request as the WeChat app does, through the SDK's own channel. */
    private fun answerAsWeChat(errCode: Int) {
        // Rebuilds the auth request from the extras of the intent the app sent towards WeChat, so
        // its state can be echoed back.
        val request = SendAuth.Req(shadowOf(app).nextStartedActivity.extras)
        // The response echoes the request's state and carries the fixed code "wx-code-1", which
        // the user check later ties to the account.
        val resp = SendAuth.Resp().apply { this.errCode = errCode; code = "wx-code-1"; state = request.state }
        val bundle = Bundle().also { resp.toBundle(it); it.putString("wx_token_key", "com.tencent.mm.openapi.token") }
        MMessageActV2.send(app, MMessageActV2.Args().apply { targetPkgName = app.packageName; content = "weixin://sendresp"; this.bundle = bundle })
        val answer = shadowOf(app).nextStartedActivity
        // The SDK's send must start an intent resolving to WXEntryActivity; setting that activity
        // up delivers the response to the app.
        assertEquals(WXEntryActivity::class.java.name, app.packageManager.resolveActivity(answer, 0)!!.activityInfo.name)
        Robolectric.buildActivity(WXEntryActivity::class.java, answer).setup()
    }

    @Test
    fun `WeChat login answered by WeChat ends logged in, a denied answer shows its message`() {
        // Reads the signature the SDK expects by reflection, so the package installed below passes
        // the SDK's signature check for WeChat.
        val signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE")
            .apply { isAccessible = true }.get(null) as String
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm"; signatures = arrayOf(Signature(signature)) })

        loginBy("微信登录") {
            answerAsWeChat(BaseResp.ErrCode.ERR_OK)
            awaitHome()
        }
        // The stored openid is the sent code with a further "wx-" prefix, which links the account
        // to this answer.
        assertEquals(1, BackendStub.users.count { it.wechatOpenid == "wx-wx-code-1" })

        // Logging out makes the second flow start from the login page again.
        TestApp.logOut()
        loginBy("微信登录") {
            answerAsWeChat(BaseResp.ErrCode.ERR_AUTH_DENIED)
            // A denied answer ends in this toast while the login page stays shown.
            compose.settle { ShadowToast.getTextOfLatestToast() == "微信登录失败: 未知错误" }
            compose.onNodeWithText("登陆").assertExists()
        }
    }
}
