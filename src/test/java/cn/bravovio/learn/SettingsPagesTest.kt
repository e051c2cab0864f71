/*
 * Opens settings sub-pages from a logged-in home screen and checks what each page shows or sends.
 * openFromSettings launches MainActivity and taps a row, returning the scenario so each test
 * closes it with use. webViewOf finds the WebView in the activity's view tree, so Robolectric's
 * shadow can report what it loaded. The personalization test closes and relaunches the activity to
 * show that the setting persists in SharedPreferences. The article test enters by route instead of
 * by row.
 */
package cn.bravovio.learn

import android.content.Context
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.BackendStub

/**
 * The pages Settings opens (feedback, personalization, customer service, web page), each from its row,
 * and the article page, opened by its route in the app's NavHost (MainScreenContent).
 */
@RunWith(RobolectricTestRunner::class)
class SettingsPagesTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() {
        TestApp.setUp()
        TestApp.logIn()
    }

    /** Starts the app and opens the settings row [row]. */
    private fun openFromSettings(row: String) = ActivityScenario.launch(MainActivity::class.java).also {
        compose.openSettings()
        compose.onNodeWithText(row).performScrollTo().performClick()
    }

    private fun <A : ComponentActivity> webViewOf(scenario: ActivityScenario<A>): WebView {
        var web: WebView? = null
        // onActivity runs synchronously, so web is set before the !! below; a page without a
        // WebView fails there.
        scenario.onActivity { web = TestApp.webViewIn(it.window.decorView) }
        return web!!
    }

    @Test
    fun `feedback refuses a bad e-mail, then reaches the stand-in with text and e-mail`() {
        openFromSettings("意见反馈").use {
            compose.onNode(hasSetTextAction() and hasText("反馈内容")).performTextInput("播放页偶尔卡顿")
            val email = compose.onNode(hasSetTextAction() and hasText("联系邮箱"))
            email.performTextInput("not-an-email")
            compose.onNodeWithText("提交反馈").performScrollTo().performClick()
            // An invalid address is refused before any request: the toast appears and BackendStub
            // receives nothing.
            compose.waitUntil(5_000) { ShadowToast.getTextOfLatestToast() == "请输入正确的邮箱格式" }
            assertTrue(BackendStub.feedback.isEmpty())

            // The field is cleared first because performTextInput appends to existing text.
            email.performTextClearance()
            email.performTextInput("me@mail.example")
            compose.onNodeWithText("提交反馈").performScrollTo().performClick()
            compose.waitUntil(10_000) { BackendStub.feedback.isNotEmpty() }
            assertEquals("播放页偶尔卡顿", BackendStub.feedback.single().text)
            assertEquals("me@mail.example", BackendStub.feedback.single().email)
            // The content text disappearing shows that the form was reset or left after the
            // successful submit.
            compose.waitUntil(5_000) { compose.onAllNodes(hasText("播放页偶尔卡顿")).fetchSemanticsNodes().isEmpty() }
            assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun `switching personalization off persists across a restart`() {
        openFromSettings("个性化").use {
            compose.onNodeWithText("个性化推荐已开启，我们将为您提供更精准的内容推荐。").assertExists()
            // The switch must start on, and one click turns it off.
            compose.onNode(isToggleable()).assertIsOn().performClick()
            compose.onNodeWithText("个性化推荐已关闭，您将看到通用的内容推荐。").assertExists()
        }
        val prefs = TestApp.context.getSharedPreferences("personalization_settings", Context.MODE_PRIVATE)
        // With true as the getBoolean default, this passes only if false was actually written.
        assertFalse(prefs.getBoolean("personalization_enabled", true))
        // A fresh launch reads the stored value, so the page shows the off text again.
        openFromSettings("个性化").use {
            compose.onNodeWithText("个性化推荐已关闭，您将看到通用的内容推荐。").assertExists()
        }
    }

    @Test
    fun `customer service shows the stand-in's e-mail`() {
        openFromSettings("联系客服").use {
            compose.waitFor("service@learn.example")
        }
    }

    @Test
    fun `the web page shows its title and loads its url`() {
        val url = "https://docs.example/articles/category/app/privacy_policy"
        openFromSettings("隐私政策").use {
            compose.onNodeWithText("隐私政策").assertExists()
            // The row opens a page that loads this fixed address, read back from the WebView
            // shadow's last loaded URL.
            assertEquals(url, shadowOf(webViewOf(it)).lastLoadedUrl)
        }
    }

    @Test
    fun `an article's title and content show`() {
        TestApp.openRoute("article/1").use {
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("新学期背诵计划")).fetchSemanticsNodes().isNotEmpty() }
            // waitForIdle lets the content reach the WebView after the title has appeared.
            compose.waitForIdle()
            // The article body is loaded as HTML data with a base URL, so the check inspects that
            // data rather than a URL.
            val page = shadowOf(webViewOf(it)).lastLoadDataWithBaseURL
            assertTrue(page.data.contains("<p>每天背诵一个章节，听读结合，坚持四周。</p>"))
        }
    }
}
