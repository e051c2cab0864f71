/*
 * Exercises the section editor, opened from the note editor, and checks what is saved against
 * BackendStub.sections. Helpers handle the editor's long scrollable form. clickInList and fill
 * first scroll the list back to the top and then to the first matching node, so repeated labels
 * are taken in screen order; fill only targets fields that are still empty. save clicks Save,
 * tolerates the wait timing out, and decides only on a final check of the condition. The three
 * tests cover a new section, an edited existing one, and the non-VIP limit on TTS lines.
 */
package cn.bravovio.learn

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.BackendStub
import stubs.server.NoteRec

/** Create and edit a section (paragraphs, TTS lines, announcers) and the non-VIP limits. */
@RunWith(RobolectricTestRunner::class)
class SectionEditTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * onAllNodesWithText matches the whole text by default, so this waits for a node whose text is
     * exactly this, for up to 10 seconds.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Looked up on each use, because the tree changes as fields are added.
     */
    private val list get() = compose.onNode(hasScrollToNodeAction())

    /** The first empty field labelled [label], scrolled into view. */
    private fun emptyField(label: String): SemanticsMatcher =
        hasSetTextAction() and hasText(label) and SemanticsMatcher.expectValue(SemanticsProperties.EditableText, AnnotatedString(""))

    private fun clickInList(text: String) {
        // Scrolling to index 0 first makes the node search start from the top, so the first match
        // on the form is found rather than one past the current position.
        list.performScrollToIndex(0).performScrollToNode(hasText(text) and hasClickAction())
        // onFirst takes the top-most of several matches, and performScrollTo brings it fully into
        // view before the click.
        compose.onAllNodes(hasText(text) and hasClickAction()).onFirst().performScrollTo().performClick()
    }

    private fun fill(label: String, text: String) {
        list.performScrollToIndex(0).performScrollToNode(emptyField(label))
        compose.onAllNodes(emptyField(label)).onFirst().performTextInput(text)
    }

    /** Opens the owner's note from home in the note editor. */
    private fun openNoteEditor(note: NoteRec) {
        waitForText(note.name)
        compose.onNodeWithContentDescription("编辑").performClick()
        waitForText("章节列表")
    }

    /**
     * Saving opens the player ("play/{sectionId}/{noteId}?fromSectionEdit=true"), which the play issue registers; until
     * then the navigation itself fails, after the stand-in has answered.
     */
    private fun save(saved: () -> Boolean) {
        compose.onNodeWithText("保存").performClick()
        runCatching { compose.waitUntil(10_000, saved) }
        assertTrue(saved())
    }

    @Test
    fun `a section of two paragraphs and three TTS lines with an announcer is saved`() {
        TestApp.setUp()
        val user = TestApp.logIn()
        val note = BackendStub.addNote(user.id, "我的笔记")
        ActivityScenario.launch(MainActivity::class.java).use {
            openNoteEditor(note)
            compose.onNodeWithContentDescription("添加章节").performClick()
            waitForText("创建章节")

            compose.onNodeWithText("章节名称").performTextInput("第一章")
            clickInList("添加语音")
            clickInList("多播音")
            // Each fill takes the first still-empty field with the label, so the order of these
            // calls sets which field gets which text.
            fill("语音文本", "one")
            fill("语音文本", "two")
            fill("段落内容", "多播音段落")
            fill("语音文本", "three")

            clickInList("播音员")
            compose.onNodeWithText("男声").performClick()
            // A voice is picked for only one TTS line, which the voiceType count below checks.
            compose.onNodeWithText("使用").performClick()

            save { BackendStub.sections.isNotEmpty() }
            val section = BackendStub.sections.single()
            assertEquals("第一章", section.name)
            assertEquals(note.id, section.noteId)
            // The two paragraphs are saved in the order they were added, with showType 1 and then
            // 2.
            assertEquals(listOf(1, 2), section.paragraphs.map { it.showType })
            assertEquals("多播音段落", section.paragraphs[1].content)
            assertEquals(listOf("one", "two", "three"), section.paragraphs.flatMap { it.ttss }.map { it.text })
            assertEquals(1, section.paragraphs.flatMap { it.ttss }.count { it.voiceType == 102 })
        }
    }

    @Test
    fun `an existing section opens in the editor and its changes are saved to it`() {
        TestApp.setUp()
        val user = TestApp.logIn()
        val note = BackendStub.addNote(user.id, "我的笔记")
        val section = BackendStub.addSection(note.id, "旧章节", listOf("hello"))
        ActivityScenario.launch(MainActivity::class.java).use {
            openNoteEditor(note)
            waitForText("旧章节")
            compose.onNode(hasContentDescription("编辑") and hasParent(hasText("旧章节"))).performClick()
            // The editor shows an endless spinner while the section loads: frames are advanced by hand meanwhile.
            compose.mainClock.autoAdvance = false
            compose.waitUntil(10_000) {
                compose.mainClock.advanceTimeByFrame()
                compose.onAllNodesWithText("编辑章节").fetchSemanticsNodes().isNotEmpty()
            }
            // Auto-advance is restored so the rest of the test runs on the normal clock.
            compose.mainClock.autoAdvance = true

            compose.onNode(hasSetTextAction() and hasText("旧章节")).performTextReplacement("新章节")
            list.performScrollToNode(hasSetTextAction() and hasText("hello"))
            compose.onNode(hasSetTextAction() and hasText("hello")).performTextReplacement("hello again")
            save { BackendStub.sections.single().name == "新章节" }
            val saved = BackendStub.sections.single()
            // The same id shows that the edit updated the existing section instead of creating a
            // new one.
            assertEquals(section.id, saved.id)
            assertEquals(listOf("hello again"), saved.paragraphs.flatMap { it.ttss }.map { it.text })
        }
    }

    @Test
    fun `a non-VIP user over the TTS limit sees the VIP dialog and nothing is saved`() {
        TestApp.setUp()
        val user = TestApp.logIn()
        val note = BackendStub.addNote(user.id, "我的笔记")
        ActivityScenario.launch(MainActivity::class.java).use {
            openNoteEditor(note)
            compose.onNodeWithContentDescription("添加章节").performClick()
            waitForText("创建章节")
            // The limit dialog must appear within these four additions.
            repeat(4) { clickInList("添加语音") }
            waitForText("超出非会员限制")
            compose.onNodeWithText("非会员每个章节最多4条语音").assertExists()
            compose.onNode(hasText("关闭") and hasClickAction()).performClick()
            compose.onNodeWithText("超出非会员限制").assertDoesNotExist()

            // Saving while over the limit brings the dialog back and sends nothing to the server.
            compose.onNodeWithText("保存").performClick()
            waitForText("超出非会员限制")
            assertTrue(BackendStub.sections.isEmpty())
        }
    }
}
