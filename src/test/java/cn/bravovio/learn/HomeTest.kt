/*
 * Seeds BackendStub with twelve notes by one author before launch. It then checks the home feed
 * three ways: the newest note shows, scrolling to index 10 brings in 笔记2 from a later page, and
 * the refresh button picks up a note added after the first load.
 */
package cn.bravovio.learn

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.test.core.app.ActivityScenario
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.BackendStub

/** The home feed shows the server's notes, loads the next page at the end of the list, reloads on refresh. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun `home shows the notes, the end of the list loads the second page, refresh brings a new note`() {
        TestApp.setUp()
        val author = BackendStub.createUser(mobile = "13900000002", nickname = "author")
        (1..12).forEach { BackendStub.addNote(author.id, "笔记$it") }
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitFor("笔记12")
            // 笔记2 is awaited only after this scroll, so the first page ends before it.
            compose.onNode(hasScrollAction()).performScrollToIndex(10)
            compose.waitFor("笔记2")

            // Added after the feed loaded, so only the refresh can bring it in.
            BackendStub.addNote(author.id, "新笔记")
            compose.onNodeWithContentDescription("刷新").performClick()
            compose.waitFor("新笔记")
        }
    }
}
