package cn.bravovio.learn

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.viewmodel.compose.viewModel
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import cn.bravovio.learn.config.AppConfig
import cn.bravovio.learn.data.DataStoreManager
import cn.bravovio.learn.model.User
import cn.bravovio.learn.network.NetworkUtil
import cn.bravovio.learn.repository.SectionRepository
import cn.bravovio.learn.push.DaibeiPushManager
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.BackendStub
import stubs.server.UserRec

/**
 * The one shared test helper: the backend stand-in, the base-URL setting that points the app at it, the network
 * capability the host must report, and the agreement and login state a job starts from.
 */
object TestApp {
    val context: Context get() = ApplicationProvider.getApplicationContext()

    fun setUp(agreed: Boolean = true) {
        System.setProperty(AppConfig.BASE_URL_PROPERTY, BackendStub.start())
        BackendStub.reset()
        // The app's section page cache lives as long as the process; the stand-in's ids start over after a reset.
        SectionRepository.getInstance(context).clearAllCache()
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        context.getSharedPreferences("agreement_prefs", Context.MODE_PRIVATE).edit().clear()
            .apply { if (agreed) putBoolean("agreement_accepted", true).putString("agreement_version", "1.0") }.commit()
        logOut()
        // The push manager and the section repository keep the application they were made with; each test has a new one.
        DaibeiPushManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        SectionRepository::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** Logs [user] in as the app does after a successful login: token saved and cached, user saved. */
    fun logIn(user: UserRec = BackendStub.createUser(mobile = "13900000001", nickname = "tester")): UserRec {
        val token = BackendStub.tokenFor(user.id)
        runBlocking {
            val store = DataStoreManager(context)
            store.saveToken(token)
            store.saveUserInfo(User(id = user.id, nickname = user.nickname, isAdmin = if (user.admin) 1 else 0))
        }
        NetworkUtil.updateTokenCache(token)
        return user
    }

    fun logOut() {
        runBlocking {
            DataStoreManager(context).clearToken()
            DataStoreManager(context).clearUserInfo()
        }
        NetworkUtil.clearTokenCache()
    }

    /**
     * Starts an activity holding the app's NavHost (MainScreenContent) and opens [route] in it, for pages no screen of
     * the app opens (article/{articleId}).
     */
    fun openRoute(route: String): ActivityScenario<ComponentActivity> {
        val scenario = ActivityScenario.launch(ComponentActivity::class.java)
        scenario.onActivity { activity ->
            activity.setContent {
                val nav = rememberNavController()
                MainScreenContent(nav, null, viewModel(), viewModel(), (activity.application as DaibeiApplication).globalAudioViewModel, PaddingValues())
                LaunchedEffect(Unit) { nav.navigate(route) }
            }
        }
        return scenario
    }

    /** The first WebView under [view] (an activity's or a dialog's decor view). */
    fun webViewIn(view: View): WebView? =
        view as? WebView ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webViewIn(g.getChildAt(it)) } }

    /** The url the WebView of the dialog shown last was asked to load. */
    fun dialogWebViewUrl(): String? = shadowOf(webViewIn(ShadowDialog.getLatestDialog().window!!.decorView)!!).lastLoadedUrl

    /** Runs the main looper until the app's background work has answered, up to [timeoutMs]. */
    fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}

/**
 * Waits for [condition] while the frames and the main looper run: compose.waitUntil alone doesn't run the main looper,
 * where the app's network answers land.
 */
fun ComposeTestRule.settle(condition: () -> Boolean) = waitUntil(10_000) { waitForIdle(); condition() }

fun ComposeTestRule.waitFor(text: String) = settle { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

/** In the started MainActivity, with a user logged in: the profile tab, then settings from its top bar. */
fun ComposeTestRule.openSettings() {
    onNodeWithText("我的").performClick()
    settle { onAllNodesWithContentDescription("设置").fetchSemanticsNodes().isNotEmpty() }
    onNodeWithContentDescription("设置").performClick()
    waitFor("退出登录")
}
