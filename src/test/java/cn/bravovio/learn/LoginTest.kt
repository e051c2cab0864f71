/*
 * Runs the login screen end to end against BackendStub. It covers phone registration with a
 * captcha and SMS code, login by password and by SMS code, e-mail registration and login, and the
 * privacy-policy dialog. It also covers what happens when a guest's requests are refused or a
 * saved token has expired. Every test starts from TestApp.setUp in @Before. Success is judged by
 * three things: a stored token, the 首页 tab on screen, and LoginManager.isLoggedIn.
 */
package cn.bravovio.learn

import android.content.Intent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import cn.bravovio.learn.data.DataStoreManager
import cn.bravovio.learn.network.NetworkUtil
import cn.bravovio.learn.ui.screens.PRIVACY_POLICY_URL
import cn.bravovio.learn.util.LoginManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.BackendStub

/** Log in and register by phone and by e-mail through the login screen; forced re-login. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Blocks to read the current value of the stored token flow; null means no token is saved.
     */
    private val token get() = runBlocking { DataStoreManager(TestApp.context).token.first() }

    @Before
    fun setUp() = TestApp.setUp()

    /**
     * The navigate_to_login extra makes the activity open on the login page, which is asserted
     * right after launch.
     */
    private fun openLogin(): ActivityScenario<MainActivity> =
        ActivityScenario.launch<MainActivity>(Intent(TestApp.context, MainActivity::class.java).putExtra("navigate_to_login", true))
            .also { compose.onNodeWithText("登陆").assertExists() }

    /**
     * The node must both carry the label and accept text input, so a plain label with the same
     * words is skipped. It is scrolled into view first, since the form can be taller than the
     * screen.
     */
    private fun type(label: String, text: String) = compose.onNode(hasText(label) and hasSetTextAction()).performScrollTo().performTextInput(text)

    /**
     * hasClickAction leaves out non-clickable text with the same wording.
     */
    private fun click(text: String) = compose.onNode(hasText(text) and hasClickAction()).performScrollTo().performClick()

    /** Presses the form's button, accepts the agreement dialog and waits for the home page. */
    private fun submit(button: String) {
        click(button)
        compose.onNodeWithText("同意").performClick()
        // Both must hold: a token has been saved and the home tab is shown.
        compose.settle { token != null && compose.onAllNodes(hasText("首页")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(LoginManager.isLoggedIn())
    }

    /** Logs out from Settings: the app opens the login page. */
    private fun logOut() {
        compose.openSettings()
        click("退出登录")
        compose.waitFor("登陆")
        assertFalse(LoginManager.isLoggedIn())
    }

    /**
     * Only the most recent toast is compared.
     */
    private fun waitForToast(text: String) = compose.settle { ShadowToast.getTextOfLatestToast() == text }

    /** The captcha image shows; [answer] is typed and the SMS code is asked for. */
    private fun sendSms(answer: String? = null) {
        compose.settle { compose.onAllNodes(hasContentDescription("验证码")).fetchSemanticsNodes().isNotEmpty() }
        // With no answer given, the right one comes from BackendStub; !! fails if no captcha was
        // issued.
        type("图形验证码", answer ?: BackendStub.captchaAnswer()!!)
        click("获取验证码")
    }

    @Test
    fun `register by SMS code, log out, log in by password and by SMS code`() {
        val phone = "13900000002"
        openLogin().use {
            click("没有账号？去注册")
            type("手机号", phone)
            // "abcd" is a wrong answer, expected to raise the 图形验证码错误 toast; the field is cleared
            // so the next answer is not appended to it.
            sendSms("abcd")
            waitForToast("图形验证码错误")
            compose.onNode(hasText("图形验证码") and hasSetTextAction()).performTextClearance()
            sendSms()
            // Either 60s or 59s is accepted, so the countdown may already have ticked once.
            compose.settle { compose.onAllNodes(hasText("60s") or hasText("59s")).fetchSemanticsNodes().isNotEmpty() }
            type("短信验证码", BackendStub.lastSmsCode(phone)!!)
            type("密码", "secret1")
            type("确认密码", "secret1")
            submit("注册")
            // Registration must create exactly one user for this number.
            assertEquals(1, BackendStub.users.count { it.mobile == phone })

            logOut()
            type("手机号", phone)
            type("密码", "secret1")
            submit("登录")

            logOut()
            click("使用验证码登录")
            type("手机号", phone)
            sendSms()
            compose.settle { BackendStub.lastSmsCode(phone) != null }
            type("短信验证码", BackendStub.lastSmsCode(phone)!!)
            submit("登录")
        }
    }

    @Test
    fun `register and log in by e-mail code, the privacy policy opens in a web view`() {
        val email = "reader@example.com"
        openLogin().use {
            click("隐私政策")
            compose.waitForIdle()
            // waitForIdle lets the click's dialog open before the WebView URL is compared.
            assertEquals(PRIVACY_POLICY_URL, TestApp.dialogWebViewUrl())
            compose.onNodeWithText("关闭").performClick()
            click("没有账号？去注册")
            click("邮箱验证码")
            type("邮箱", email)
            click("获取验证码")
            // The code is read from BackendStub only after one has been sent for this address.
            compose.settle { BackendStub.lastEmailCode(email) != null }
            type("邮件验证码", BackendStub.lastEmailCode(email)!!)
            type("密码", "secret1")
            type("确认密码", "secret1")
            submit("注册")
            logOut()
            click("使用邮箱登录")
            type("邮箱", email)
            click("获取验证码")
            compose.settle { BackendStub.lastEmailCode(email) != null }
            type("邮件验证码", BackendStub.lastEmailCode(email)!!)
            submit("登录")
        }
    }

    @Test
    fun `a guest's refused requests leave the page, an expired saved token clears the login and opens the login page once`() {
        // The shadow records activities the app starts, so a redirect to login can be detected.
        val app = shadowOf(TestApp.context as android.app.Application)
        ActivityScenario.launch(MainActivity::class.java).use {
            // As a guest, the app asks for user info. The short sleep and the idle give any
            // reaction to the refusal time to run before asserting that nothing was started.
            compose.settle { "auth/getUserInfo" in BackendStub.requests }
            Thread.sleep(300)
            compose.waitForIdle()
            assertNull(app.nextStartedActivity)
        }
        TestApp.logIn()
        // The saved login now holds a token BackendStub refuses.
        BackendStub.expireTokens()
        val intent = ActivityScenario.launch(MainActivity::class.java).use {
            compose.settle { app.peekNextStartedActivity() != null }
            Thread.sleep(300)
            compose.waitForIdle()
            // Takes the first started activity and asserts there is no second, so the login page
            // is opened only once.
            app.nextStartedActivity.also { assertNull(app.nextStartedActivity) }
        }
        // The redirect must carry the login flag; the stored token, NetworkUtil.tokenCache and the
        // login state must all be cleared.
        assertTrue(intent.getBooleanExtra("navigate_to_login", false))
        assertNull(token)
        assertNull(NetworkUtil.tokenCache)
        assertFalse(LoginManager.isLoggedIn())
        // Relaunching with the captured intent must land on the login page.
        ActivityScenario.launch<MainActivity>(intent).use { compose.onNodeWithText("登陆").assertExists() }
    }
}
