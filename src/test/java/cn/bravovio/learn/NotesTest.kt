/*
 * Covers browsing notes by category, creating a note with validation, the private switch and two
 * categories, and an owner's edits and deletions. Data is seeded through BackendStub, and results
 * are read back from BackendStub.notes and sections. The reads use waitUntil polls, since saves
 * finish after the click. The seeds and assertions pair picker labels with catIds: 英语 11, 考研 21,
 * 教师资格 22, 散文 32.
 */
package cn.bravovio.learn

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.BackendStub

/** Browse by category, create a note, edit a note. */
@RunWith(RobolectricTestRunner::class)
class NotesTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Polls the merged tree for up to 10 s.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun `a category and a sub-category show their notes, the end of the list loads the next page`() {
        TestApp.setUp()
        val author = BackendStub.createUser(mobile = "13900000002", nickname = "author")
        BackendStub.addNote(author.id, "英语笔记", catIds = listOf(11))
        (1..12).forEach { BackendStub.addNote(author.id, "教资笔记$it", catIds = listOf(22)) }
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithText("分类").performClick()
            // 英语笔记 shows on opening 分类 before any choice, so the first category shown includes id
            // 11.
            waitForText("英语笔记")
            compose.onNodeWithText("考试").performClick()
            compose.onNodeWithText("教师资格").performClick()
            waitForText("教资笔记12")
            // Choosing the sub-category replaces the list instead of adding to it.
            compose.onNodeWithText("英语笔记").assertDoesNotExist()
            // Requiring a vertical axis range leaves out horizontally scrolling nodes that also
            // support scroll-to-node.
            val list = compose.onNode(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
            // 教资笔记3 must be on the first page. 教资笔记1 resolves only once the next page has loaded,
            // and runCatching makes each failed try another poll.
            list.performScrollToNode(hasText("教资笔记3"))
            compose.waitUntil(10_000) {
                runCatching { list.performScrollToNode(hasText("教资笔记1")) }.isSuccess
            }
            waitForText("已加载全部内容")
        }
    }

    @Test
    fun `an empty name is refused, a private note in two categories is created and opened, its categories change and it stays private`() {
        TestApp.setUp()
        TestApp.logIn()
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithContentDescription("添加笔记").performClick()
            compose.onNodeWithText("创建").performClick()
            // An empty name must show the error and send nothing to BackendStub.
            waitForText("笔记名称不能为空")
            assertTrue(BackendStub.notes.isEmpty())

            // onNode needs exactly one match, so the dialog has a single text field.
            compose.onNode(hasSetTextAction()).performTextInput("私密笔记本")
            // The dialog's only toggleable is the private switch; hidden == 1 below confirms it.
            compose.onNode(isToggleable()).performClick()
            compose.onNodeWithText("选择分类").performClick()
            compose.onNodeWithText("语言").performClick()
            compose.onNodeWithText("英语").performClick()
            compose.onNodeWithText("考试").performClick()
            compose.onNodeWithText("考研").performClick()
            compose.onNodeWithText("确定").performClick()
            // The chosen categories are shown joined by ", ".
            compose.onNodeWithText("英语, 考研").assertExists()
            compose.onNodeWithText("创建").performClick()

            compose.waitUntil(10_000) { BackendStub.notes.isNotEmpty() }
            val note = BackendStub.notes.single()
            assertEquals("私密笔记本", note.name)
            assertEquals(1, note.hidden)
            // Here the pick order and the id order agree, so either could produce [11, 21].
            assertEquals(listOf(11, 21), note.catIds)
            waitForText("章节列表")
            waitForText("私密笔记本")
            waitForText("英语")

            // Tapping the category label on the opened note reopens the picker.
            compose.onNodeWithText("英语").performClick()
            compose.onNodeWithText("文学").performClick()
            compose.onNodeWithText("散文").performClick()
            compose.onNodeWithText("确定").performClick()
            // The result keeps 11 and now has 32 where 21 was; the next lines check that privacy
            // and the name survived the update.
            compose.waitUntil(10_000) { BackendStub.notes.single().catIds == listOf(11, 32) }
            assertEquals(1, BackendStub.notes.single().hidden)
            assertEquals("私密笔记本", BackendStub.notes.single().name)
        }
    }

    @Test
    fun `the owner renames a note, changes its categories, deletes a section and then the note`() {
        TestApp.setUp()
        val user = TestApp.logIn()
        val note = BackendStub.addNote(user.id, "旧名字", catIds = listOf(11))
        BackendStub.addSection(note.id, "第一节", listOf("hello"))
        BackendStub.addSection(note.id, "第二节", listOf("world"))
        ActivityScenario.launch(MainActivity::class.java).use {
            waitForText("旧名字")
            compose.onNodeWithContentDescription("编辑").performClick()
            waitForText("第一节")

            // Tapping the name opens the rename field, the only text field on screen.
            compose.onNodeWithText("旧名字").performClick()
            compose.onNode(hasSetTextAction()).performTextReplacement("新名字")
            compose.onNodeWithText("保存").performClick()
            compose.waitUntil(10_000) { BackendStub.notes.single().name == "新名字" }
            // Renaming must leave the categories as they were.
            assertEquals(listOf(11), BackendStub.notes.single().catIds)

            compose.onNodeWithText("英语").performClick()
            compose.onNodeWithText("考试").performClick()
            compose.onNodeWithText("考研").performClick()
            compose.onNodeWithText("确定").performClick()
            compose.waitUntil(10_000) { BackendStub.notes.single().catIds == listOf(11, 21) }

            // Picks the delete icon whose parent row shows 第一节.
            compose.onNode(hasContentDescription("删除") and hasParent(hasText("第一节"))).performClick()
            compose.onNodeWithText("删除所有回忆文件并确定").performClick()
            // BackendStub must keep only 第二节.
            compose.waitUntil(10_000) { BackendStub.sections.map { it.name } == listOf("第二节") }
            compose.waitUntil(10_000) { compose.onAllNodesWithText("第一节").fetchSemanticsNodes().isEmpty() }

            // With 第一节 gone, the only delete icon outside 第二节's row is the note's own; onNode
            // fails if there is more than one.
            compose.onNode(hasContentDescription("删除") and !hasParent(hasText("第二节"))).performClick()
            compose.onNodeWithText("删除").performClick()
            compose.waitUntil(10_000) { BackendStub.notes.isEmpty() }
            // Once the note is deleted, its page with 章节列表 must close.
            compose.waitUntil(10_000) { compose.onAllNodesWithText("章节列表").fetchSemanticsNodes().isEmpty() }
        }
    }
}
