/*
 * Opens a one-section note from home into the player, opens the report sheet from the top bar, and
 * checks that a report reaches BackendStub only once reason text is given. The first submit has a
 * reason type picked but no text: it must show the hint and store nothing. The second submit
 * stores exactly one report. Its fields are compared with the section and the inputs after the
 * activity has closed.
 */
package cn.bravovio.learn

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasSetTextAction
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.BackendStub

/** Reporting a section from the player; the reason text is required. */
@RunWith(RobolectricTestRunner::class)
class ReportTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun `a section report reaches the server with its type and text, an empty text is refused`() {
        TestApp.setUp()
        val user = TestApp.logIn()
        val note = BackendStub.addNote(user.id, "古诗")
        val section = BackendStub.addSection(note.id, "静夜思", listOf("床前明月光"))
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitFor("古诗")
            compose.onNodeWithText("古诗").performClick()
            compose.waitFor("静夜思")
            compose.onNodeWithText("静夜思").performClick()
            compose.waitFor("床前明月光")
            // The top bar's actions: playlist, report (an icon without a label), settings.
            compose.onAllNodes(hasClickAction() and hasAnySibling(hasContentDescription("播放列表")) and !hasContentDescription("返回"))[0]
                .performClick()
            compose.waitFor("广告营销")
            compose.onNodeWithText("广告营销").performClick()
            compose.onNodeWithText("提交").performClick()
            compose.waitFor("请填写举报内容")
            assertTrue(BackendStub.reports.isEmpty())

            // The sheet's only text field is the reason text.
            compose.onNode(hasSetTextAction()).performTextInput("抄袭他人作品")
            compose.onNodeWithText("提交").performClick()
            // Waits both for the server to hold the report and for the sheet's text label to
            // disappear, so the sheet has closed before the activity is torn down.
            compose.settle { BackendStub.reports.isNotEmpty() && compose.onAllNodes(hasText("举报内容")).fetchSemanticsNodes().isEmpty() }
        }
        // single() also fails on a duplicate submission.
        val report = BackendStub.reports.single()
        // The type is the literal "section", and the target is the section's id rather than the
        // note's.
        assertEquals("section", report.type)
        assertEquals(section.id, report.targetId)
        assertEquals("广告营销", report.reason)
        assertEquals("抄袭他人作品", report.text)
    }
}
