/*
 * Drives the note's paged section list through MainActivity under Robolectric, with sections
 * seeded into BackendStub. The first scenario seeds 25 sections and opens the note from home,
 * where the list shows page 1 of 3. It then scrolls and swipes to make the list fetch more, and
 * accepts either one further page or both. The second scenario opens the player straight on the
 * last section of another 25-section note and backs out. The list then starts on page 3, and a
 * swipe loads page 2 in front of it.
 */
package cn.bravovio.learn

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.test.core.app.ActivityScenario
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.BackendStub

/** A note's section list pages forward and backward. */
@RunWith(RobolectricTestRunner::class)
class PlaylistTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun `a long note shows its first page, loads the next and the previous`() {
        TestApp.setUp()
        val user = TestApp.logIn()
        val note = BackendStub.addNote(user.id, "长笔记")
        (1..25).forEach { BackendStub.addSection(note.id, "章节$it", listOf("第${it}句")) }
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitFor("长笔记")
            compose.onNodeWithText("长笔记").performClick()
            compose.waitFor("第 1 页 (共 3 页)")
            // Both the scroll and the swipe act on the single node with a scroll action, which is
            // the section list.
            compose.onNode(hasScrollAction()).performScrollToIndex(8)
            compose.onNode(hasScrollAction()).performTouchInput { swipeUp() }
            // one more page or both, as the scroll goes on
            compose.settle { compose.onAllNodes(hasText("第 1-", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        }
        // The player opened on a late section (as after editing it) caches only that page; the list then starts there.
        val other = BackendStub.addNote(user.id, "另一本")
        // Only the last created section is kept, because its id and the note's id form the player
        // route below.
        val last = (1..25).map { BackendStub.addSection(other.id, "小节$it", listOf("句$it")) }.last()
        TestApp.openRoute("play/${last.id}/${other.id}").use { scenario ->
            compose.waitFor("小节25")
            // Back from the player must return to a screen that lists the note by name.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.waitFor("另一本")
            compose.onNodeWithText("另一本").performClick()
            compose.waitFor("第 3 页 (共 3 页)")
            compose.onNode(hasScrollAction()).performTouchInput { swipeUp() }
            compose.waitFor("第 2-3 页 (共 3 页)")
        }
    }
}
