/*
 * Drives the cloze-note list and the cloze editor through MainActivity, with BackendStub serving
 * the data. No page script runs, so the helpers play the page. pageEdits calls the registered
 * "Android" interface with html plus the item JSON. pageAnswersSave replies to the editor's
 * evaluateJavascript calls through the Robolectric shadow. The first test seeds 25 notes and
 * checks paging and deletion. The second writes a note, blanks words, saves, reopens and resaves
 * it, then goes over the length limit.
 */
package cn.bravovio.learn

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.test.core.app.ActivityScenario
import cn.bravovio.learn.model.ClozeItem
import cn.bravovio.learn.ui.components.ClozeWebViewImpl
import cn.bravovio.learn.util.ClozeHtmlProcessor
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.BackendStub

/** The cloze-note list and the cloze editor. The WebView runs no JavaScript here: the test plays the page. */
@RunWith(RobolectricTestRunner::class)
class ClozeNotesTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * True once at least one node in the merged tree shows exactly this text.
     */
    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun `the list pages through the notes and deletes one`() {
        TestApp.setUp()
        val user = TestApp.logIn()
        // Seeds titles 笔记1 to 笔记25; the checks below expect 笔记25 at the top and 笔记1 at the end.
        repeat(25) { BackendStub.addClozeNote(user.id, "笔记${it + 1}", "<div>内容${it + 1}</div>", "内容${it + 1}") }
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithText("挖空").performClick()
            compose.waitUntil(10_000) { shows("笔记25") }
            // Index 19 must exist right away, so the first page holds at least 20 notes. Index 24
            // fails until more arrive, and runCatching turns that failure into another poll.
            compose.onNode(hasScrollToIndexAction()).performScrollToIndex(19)
            // The second page arrives: the list then reaches its 25th note.
            compose.waitUntil(10_000) { runCatching { compose.onNode(hasScrollToIndexAction()).performScrollToIndex(24) }.isSuccess }
            compose.onNodeWithText("笔记1").assertExists()
            compose.onNode(hasScrollToIndexAction()).performScrollToIndex(0)
            // After scrolling back to the top, the first delete icon belongs to 笔记25, the note the
            // next waits expect gone.
            compose.onAllNodesWithContentDescription("删除")[0].performClick()
            compose.onNodeWithText("确认删除").assertExists()
            // The row icons match on content description, not text, so this text match finds only
            // the dialog's button.
            compose.onNodeWithText("删除").performClick()
            compose.waitUntil(10_000) { !shows("笔记25") }
            // Sets are compared, so the order BackendStub keeps does not matter; only 笔记25 may be
            // missing.
            assertEquals((1..24).map { "笔记$it" }.toSet(), BackendStub.clozeNotes.map { it.title }.toSet())
        }
    }

    /**
     * Depth-first walk of the decor view tree. A later match overwrites an earlier one, and !!
     * throws if no editor view is attached. It is called again after each screen change so the
     * current editor is used.
     */
    private fun webView(scenario: ActivityScenario<MainActivity>): ClozeWebViewImpl {
        var found: ClozeWebViewImpl? = null
        fun walk(v: View) {
            if (v is ClozeWebViewImpl) found = v else if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        scenario.onActivity { walk(it.window.decorView) }
        return found!!
    }

    /** What the page does on input or after its 挖空 / 取消挖空 buttons: report its html and the items. */
    private fun pageEdits(web: ClozeWebViewImpl, html: String) {
        // Items come from the same ClozeHtmlProcessor.htmlToJson, serialized as a JSON list, so
        // the reported items always agree with the html.
        val json = Json.encodeToString(ListSerializer(ClozeItem.serializer()), ClozeHtmlProcessor().htmlToJson(html))
        (shadowOf(web).getJavascriptInterface("Android") as ClozeWebViewImpl.WebAppInterface).onContentChange(html, json)
    }

    /** Answers the save's two reads of the page: its html, then the processed text. */
    private fun pageAnswersSave(web: ClozeWebViewImpl, html: String, processed: String) {
        // Order matters: each answer waits until its call is the last evaluated script. The value
        // is sent as a quoted, escaped JSON string, the form evaluateJavascript callbacks receive.
        listOf("getHtmlContent()" to html, "getProcessedContent()" to processed).forEach { (call, value) ->
            compose.waitUntil(5_000) { shadowOf(web).lastEvaluatedJavascript == call }
            shadowOf(web).lastEvaluatedJavascriptCallback.onReceiveValue(JsonPrimitive(value).toString())
        }
    }

    @Test
    fun `write a text, make two blanks, save, reopen, remove one, update, and the limit for non-VIP users`() {
        TestApp.setUp()
        TestApp.logIn()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.onNodeWithText("挖空").performClick()
            compose.waitUntil(10_000) { shows("暂无挖空笔记") }
            compose.onNodeWithContentDescription("新建").performClick()
            compose.waitUntil(5_000) { shows("编辑卡片") }
            var web = webView(scenario)
            pageEdits(web, "Paris is the capital of France")
            (shadowOf(web).getJavascriptInterface("Android") as ClozeWebViewImpl.WebAppInterface).onSelectionChange(true)
            compose.waitUntil(5_000) { shows("已选中: 已选中文本，可以挖空") }
            val twoBlanks = "<cloze id=\"c1\" data-color=\"0\">Paris</cloze> is the capital of <cloze id=\"c2\" data-color=\"1\">France</cloze>"
            pageEdits(web, twoBlanks)
            // "Paris is the capital of France" has 30 characters. The count stays 30 with the
            // cloze tags, so markup is not counted; the two cloze elements give 挖空: 2.
            compose.waitUntil(5_000) { shows("字数: 30/1000  |  挖空: 2") }
            compose.onNodeWithText("保存").performClick()
            pageAnswersSave(web, twoBlanks, "[Paris] is the capital of [France]")
            compose.waitUntil(10_000) { BackendStub.clozeNotes.isNotEmpty() }
            val saved = BackendStub.clozeNotes.single()
            assertEquals(twoBlanks, saved.originalContent)
            assertEquals("[Paris] is the capital of [France]", saved.processedContent)

            // The note was saved without a title, so the list shows 未命名笔记; the wait also needs the
            // editor closed.
            compose.waitUntil(10_000) { shows("未命名笔记") && !shows("编辑卡片") }
            compose.onNodeWithText("未命名笔记").performClick()
            compose.waitUntil(10_000) { shows("字数: 30/1000  |  挖空: 2") }
            // The view found earlier may not be the one on screen after reopening, so it is looked
            // up again.
            web = webView(scenario)
            val oneBlank = "<cloze id=\"c1\" data-color=\"0\">Paris</cloze> is the capital of France"
            pageEdits(web, oneBlank)
            compose.waitUntil(5_000) { shows("字数: 30/1000  |  挖空: 1") }
            compose.onNodeWithText("保存").performClick()
            pageAnswersSave(web, oneBlank, "[Paris] is the capital of France")
            compose.waitUntil(10_000) { BackendStub.clozeNotes.single().processedContent == "[Paris] is the capital of France" }
            assertEquals(oneBlank, BackendStub.clozeNotes.single().originalContent)

            compose.waitUntil(10_000) { !shows("编辑卡片") }
            compose.onNodeWithContentDescription("新建").performClick()
            compose.waitUntil(5_000) { shows("编辑卡片") }
            web = webView(scenario)
            // 1001 characters, one over the 1000 shown in the status line.
            val long = "字".repeat(1001)
            pageEdits(web, long)
            compose.waitUntil(5_000) { shows("字数超限") }
            // Dismissing the over-limit notice still lets the save run both page reads; the
            // expected result is the 需要会员 notice instead of a saved note.
            compose.onNodeWithText("取消").performClick()
            compose.onNodeWithText("保存").performClick()
            pageAnswersSave(web, long, long)
            compose.waitUntil(10_000) { shows("需要会员") }
        }
    }
}
