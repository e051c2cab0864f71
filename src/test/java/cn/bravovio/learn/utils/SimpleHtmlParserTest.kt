/*
 * Checks SimpleHtmlParser, which turns an HTML fragment into a JSONObject tree of text and element
 * nodes; the helper show prints that tree in a compact form for comparison.
 */
package cn.bravovio.learn.utils

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SimpleHtmlParserTest {
    private val parser = SimpleHtmlParser()

    /** A compact form of the tree: text as itself, an element as tag(children). */
    private fun show(node: JSONObject): String =
        if (node.getString("type") == "text") node.getString("content")
        else node.getJSONArray("children").let { c ->
            node.getString("tag") + (0 until c.length()).joinToString(",", "(", ")") { show(c.getJSONObject(it)) }
        }

    @Test
    fun `text without tags is one text node and several nodes are wrapped in a div`() {
        // Input without tags comes back trimmed as a single text node, and the lone < is not taken
        // as a tag.
        assertEquals("text", parser.parse("  a < b ").getString("type"))
        assertEquals("a < b", parser.parse("  a < b ").getString("content"))
        // The tag name is lowered: an uppercase B closed by a lowercase b becomes b.
        assertEquals("div(a,b(c),d)", show(parser.parse("a<B>c</b>d")))
        // img is never closed and becomes an element with no children.
        assertEquals("div(x,img(),y)", show(parser.parse("x<img src=1>y")))
    }

    @Test
    fun `hide content stays raw and an unclosed hide tag is kept as text`() {
        // Tags inside hide are not parsed; their markup stays one raw text child.
        assertEquals("div(hide(x<b>y</b>),z)", show(parser.parse("<hide>x<b>y</b></hide>z")))
        // The unclosed hide is kept as the literal text "<hide>", and what follows it is parsed
        // normally.
        assertEquals("div(a,<hide>,b,i(c))", show(parser.parse("a<hide>b<i>c</i>")))
    }
}
