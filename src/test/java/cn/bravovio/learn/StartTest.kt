/*
 * Drives MainActivity under Robolectric from a cleared agreement state. The agree button stays
 * disabled until the agreement text is clicked. The privacy link opens a dialog whose WebView
 * loads PRIVACY_POLICY_URL, and BackendStub records no request while the agreement is unanswered.
 * After accepting, the home and category tabs appear and a request arrives, the accepted flag is
 * stored in agreement_prefs, and a second launch goes straight to home.
 */
package cn.bravovio.learn

import android.content.Context
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import cn.bravovio.learn.ui.screens.PRIVACY_POLICY_URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.BackendStub

/** The privacy agreement gates the first start (no request before it); the main shell follows. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * The empty rule starts no activity of its own, so it finds nodes in whatever ActivityScenario
     * shows.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun `first start shows the agreement and sends nothing before it, accepting opens home with the bar, a second start skips it`() {
        // With agreed false, setUp clears agreement_prefs and writes no accepted flag, so
        // MainActivity has to show the agreement screen.
        TestApp.setUp(agreed = false)
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithText("同意并继续").assertIsNotEnabled()
            compose.onNodeWithText("查看隐私政策").performScrollTo().performClick()
            compose.waitForIdle()
            // dialogWebViewUrl searches the latest dialog's decor view for a WebView and reads the
            // url it was last asked to load.
            assertEquals(PRIVACY_POLICY_URL, TestApp.dialogWebViewUrl())
            compose.onNodeWithText("关闭").performClick()
            // The pause gives background work time to reach BackendStub, so the empty check below
            // would catch a request sent early.
            Thread.sleep(300)
            compose.waitForIdle()
            assertEquals(emptyList<String>(), BackendStub.requests.toList())
            compose.onNodeWithText("我已阅读并同意《用户协议》和《隐私政策》").performScrollTo().performClick()
            // Enabled only now, after clicking the agreement text ticked its box.
            compose.onNodeWithText("同意并继续").assertIsEnabled().performScrollTo().performClick()
            compose.onNodeWithText("首页").assertExists()
            compose.onNodeWithText("分类").assertExists()
            // settle also runs the main looper and fails after 10 s if no request follows
            // acceptance.
            compose.settle { BackendStub.requests.isNotEmpty() }
        }
        // This is read after the scenario closes, so acceptance must persist under the same file
        // and key that setUp cleared.
        val prefs = TestApp.context.getSharedPreferences("agreement_prefs", Context.MODE_PRIVATE)
        assertTrue(prefs.getBoolean("agreement_accepted", false))

        // A new launch that finds the stored flag must skip the agreement screen.
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithText("同意并继续").assertDoesNotExist()
            compose.onNodeWithText("首页").assertExists()
        }
    }
}
