package cn.bravovio.learn

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import cn.bravovio.learn.config.AppConfig
import cn.bravovio.learn.data.DataStoreManager
import cn.bravovio.learn.model.User
import cn.bravovio.learn.network.NetworkUtil
import cn.bravovio.learn.repository.SectionRepository
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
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
    }

    /** Logs [user] in as the app does after a successful login: token saved and cached, user saved. */
    fun logIn(user: UserRec = BackendStub.createUser(mobile = "13900000001", nickname = "tester")): UserRec {
        val token = BackendStub.tokenFor(user.id)
        runBlocking {
            val store = DataStoreManager(context)
            store.saveToken(token)
            store.saveUserInfo(User(id = user.id, nickname = user.nickname))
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
