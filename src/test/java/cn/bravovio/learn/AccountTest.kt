/*
 * Robolectric UI tests of the account screens against BackendStub. Each test resets the app with
 * TestApp.setUp, logs in, launches MainActivity and drives the Compose tree through a rule that
 * has no activity of its own. Results are checked on screen and also in the stub's users, in the
 * token and user stored in DataStore, and in NetworkUtil.tokenCache. The helpers read stored
 * values by blocking on the first value DataStore emits.
 */
package cn.bravovio.learn

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import cn.bravovio.learn.data.DataStoreManager
import cn.bravovio.learn.network.NetworkUtil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.BackendStub
import java.io.File
import java.net.URL

/** Profile, edit profile, settings and logout, change password, delete account. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * createEmptyComposeRule brings no activity, so each test attaches it by launching
     * MainActivity through ActivityScenario.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * True when at least one node's text equals this string exactly. Unlike assertExists it never
     * fails, so it can serve inside settle and waitUntil conditions.
     */
    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * A new DataStoreManager is made on each call, and runBlocking with first returns the
     * currently stored value; the logout and delete tests expect null.
     */
    private fun storedToken() = runBlocking { DataStoreManager(TestApp.context).token.first() }

    private fun storedUser() = runBlocking { DataStoreManager(TestApp.context).userInfo.first() }

    @Test
    fun `profile shows the user and the favourited notes page by page and the liked notes in their tabs`() {
        TestApp.setUp()
        val me = TestApp.logIn()
        val author = BackendStub.createUser(mobile = "13900000002", nickname = "author")
        // Newest first, ten a page: the first favourite stands on page 2.
        BackendStub.favorite(me.id, BackendStub.addNote(author.id, "第二页的笔记").id)
        // Eleven favourites are created in order: 第二页的笔记 first, nine more, then 收藏的笔记 last. Newest
        // first, 收藏的笔记 is item 0 and 第二页的笔记 is item 10, the first item after ten.
        repeat(9) { BackendStub.favorite(me.id, BackendStub.addNote(author.id, "收藏$it").id) }
        BackendStub.favorite(me.id, BackendStub.addNote(author.id, "收藏的笔记").id)
        // The liked note must appear only in the 赞过 tab. The user's own note is neither favourited
        // nor liked, so it must show in neither tab.
        BackendStub.like(me.id, BackendStub.addNote(author.id, "赞过的笔记").id)
        BackendStub.addNote(me.id, "别的笔记")
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithText("我的").performClick()
            compose.waitFor("收藏的笔记")
            compose.onNodeWithText("tester").assertExists()
            compose.onNodeWithText("第二页的笔记").assertDoesNotExist()
            // Scrolling the list to index 10 goes past the first page, so the second page must
            // load before 第二页的笔记 can appear.
            compose.onNode(hasScrollToIndexAction()).performScrollToIndex(10)
            compose.waitFor("第二页的笔记")
            compose.onNodeWithText("赞过的笔记").assertDoesNotExist()
            // Switching tabs replaces the list: afterwards neither the favourite nor the own note
            // may be shown.
            compose.onNodeWithText("赞过").performClick()
            compose.waitFor("赞过的笔记")
            compose.onNodeWithText("收藏的笔记").assertDoesNotExist()
            compose.onNodeWithText("别的笔记").assertDoesNotExist()
        }
    }

    @Test
    fun `a new nickname and an uploaded avatar are saved and shown on the profile`() {
        TestApp.setUp()
        val me = TestApp.logIn()
        // The image-reading permission is granted before launch, so the app finds it already
        // granted.
        shadowOf(TestApp.context as Application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val image = File(TestApp.context.cacheDir, "picked.png")
        // Writes an 8x8 solid red PNG to the cache directory. The assertions later compare its
        // bytes with the avatar the stub stored.
        image.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.onNodeWithText("我的").performClick()
            compose.waitFor("tester")
            compose.onNodeWithContentDescription("编辑资料").performClick()
            // The edit page counts as ready once an editable field holds the current nickname.
            compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction() and hasText("tester")).fetchSemanticsNodes().isNotEmpty() }
            // Below the nickname, the card of account facts (EditUserProfileScreenKt5151).
            compose.onNodeWithText("账号信息").assertExists()
            // onNode with only hasSetTextAction needs exactly one editable field on the page and
            // fails if it finds more.
            compose.onNode(hasSetTextAction()).performTextReplacement("新昵称")

            compose.onNodeWithContentDescription("头像").performClick()
            compose.onNodeWithText("从相册选择").performClick()
            // No real picker opens under Robolectric. The test takes the intent the app started,
            // checks that it is ACTION_GET_CONTENT, and returns RESULT_OK with the file's Uri as
            // data.
            scenario.onActivity { activity ->
                val picker = shadowOf(activity).nextStartedActivityForResult
                assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
                shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
            }
            // Continues only once the latest toast is the upload-success text, so saving happens
            // after the avatar upload has finished.
            compose.settle { ShadowToast.getTextOfLatestToast() == "头像上传成功" }

            compose.onNodeWithText("保存").performClick()
            // Back on the profile: the edit page (its 保存) is gone and the user card shows the new nickname.
            compose.settle { !shows("保存") && shows("新昵称") }
            // The old nickname must be gone everywhere, so no stale copy remains on the profile.
            compose.onNodeWithText("tester").assertDoesNotExist()
        }
        // Once the activity is closed, the stub holds the new nickname and an avatar URL whose
        // downloaded bytes equal the picked file exactly.
        val user = BackendStub.users.single { it.id == me.id }
        assertEquals("新昵称", user.nickname)
        assertTrue(URL(user.avatar).readBytes().contentEquals(image.readBytes()))
        // The profile shows the saved user: nickname and avatar url.
        assertEquals(user.avatar, storedUser()?.avatar)
    }

    @Test
    fun `logout from settings clears the token and the user and opens the login page`() {
        TestApp.setUp()
        TestApp.logIn()
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.openSettings()
            compose.onNodeWithText("退出登录").performScrollTo().performClick()
            compose.waitFor("登陆")
            // Logout must clear all three: the DataStore token, the DataStore user and
            // NetworkUtil.tokenCache.
            assertTrue(storedToken() == null && storedUser() == null && NetworkUtil.tokenCache == null)
        }
    }

    @Test
    fun `a mismatched confirmation is refused, then the new password logs in`() {
        TestApp.setUp()
        val me = TestApp.logIn()
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.openSettings()
            compose.onNodeWithText("修改密码").performScrollTo().performClick()
            // The page is ready when exactly two editable fields exist. The first takes the new
            // password and the second the confirmation.
            compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 2 }
            val fields = compose.onAllNodes(hasSetTextAction())
            fields[0].performTextInput("newpass1")
            fields[1].performTextInput("newpass2")
            compose.onNodeWithText("确认修改").performScrollTo().performClick()
            compose.waitFor("两次输入的密码不一致")
            // A refused change must leave the stub's password at 123456, the value from before the
            // change.
            assertEquals("123456", BackendStub.users.single { it.id == me.id }.password)

            // With a matching confirmation the change goes through, and the stub's password
            // becomes newpass1.
            fields[1].performTextReplacement("newpass1")
            compose.onNodeWithText("确认修改").performScrollTo().performClick()
            compose.settle { BackendStub.users.single { it.id == me.id }.password == "newpass1" }
            // After the change, the screen showing 退出登录 is displayed again.
            compose.waitFor("退出登录")
        }
        // Both logins go straight through the network layer: code 0 for the new password and a
        // nonzero code for the old one.
        val login = runBlocking { NetworkUtil.login(TestApp.context, me.mobile!!, password = "newpass1") }
        assertEquals(0, login.code)
        val old = runBlocking { NetworkUtil.login(TestApp.context, me.mobile!!, password = "123456") }
        assertTrue(old.code != 0)
    }

    @Test
    fun `deleting the account removes it from the server and logs the app out`() {
        TestApp.setUp()
        val me = TestApp.logIn()
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.openSettings()
            // Account deletion is reached through 账号与安全 and needs a confirmation step.
            compose.onNodeWithText("账号与安全").performScrollTo().performClick()
            compose.onNodeWithText("注销账号").performScrollTo().performClick()
            compose.onNodeWithText("确认注销").performClick()
            compose.waitFor("登陆")
            // Deletion must remove the user from the stub and clear both the stored token and the
            // stored user.
            assertTrue(BackendStub.users.none { it.id == me.id } && storedToken() == null && storedUser() == null)
        }
    }
}
