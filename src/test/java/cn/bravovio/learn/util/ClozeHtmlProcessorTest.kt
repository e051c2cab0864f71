/*
 * Checks ClozeHtmlProcessor's conversion between ClozeItem lists and editor HTML. jsonToHtml
 * writes spaces as &nbsp;, each newline item as an opening div, and each blank as a cloze tag with
 * its id and a data-color. htmlToJson reads such HTML back, and it also reads tags, entities and
 * empty lines as an editor produces them.
 */
package cn.bravovio.learn.util

import cn.bravovio.learn.model.ClozeItem
import cn.bravovio.learn.model.ClozeItemType.CLOZE
import cn.bravovio.learn.model.ClozeItemType.NEWLINE
import cn.bravovio.learn.model.ClozeItemType.TEXT
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ClozeHtmlProcessorTest {
    private val processor = ClozeHtmlProcessor()
    /**
     * Reduces items to (type, value) pairs, so comparisons ignore ids.
     */
    private fun List<ClozeItem>.shape() = map { it.type to it.value }

    @Test
    fun `items survive jsonToHtml then htmlToJson, spaces as nbsp, newlines as div, blanks with id and colour`() {
        val items = listOf(
            ClozeItem.createText("Paris is"), ClozeItem.createNewline(), ClozeItem.createText("the "),
            ClozeItem.createCloze("capital city", "c1"), ClozeItem.createText(" of France"), ClozeItem.createNewline(),
            ClozeItem.createCloze(" ", "c2"),
        )
        val html = processor.jsonToHtml(items)
        // Colours follow blank order: c1 gets 0 and c2 gets 1, and a blank holding only a space is
        // also marked data-space-only.
        assertEquals("Paris&nbsp;is<div>the&nbsp;<cloze id=\"c1\" data-color=\"0\">capital&nbsp;city</cloze>&nbsp;of&nbsp;France" +
            "<div><cloze id=\"c2\" data-color=\"1\" data-space-only=\"true\">&nbsp;</cloze>", html)
        // Everything except the space-only blank must come back equal; for that blank only its id
        // is checked.
        assertEquals(items.dropLast(1), processor.htmlToJson(html).dropLast(1))
        assertEquals("c2", processor.htmlToJson(html).last().id)
        // Seven blanks with ids "0" to "6": the seventh is coloured 0 again, like the first.
        val seventh = processor.jsonToHtml(List(7) { ClozeItem.createCloze("x", "$it") })
        assertTrue(seventh.endsWith("<cloze id=\"6\" data-color=\"0\">x</cloze>"))
    }

    @Test
    fun `htmlToJson reads editor html - block tags and br break lines, entities decode, other tags go, blank lines collapse`() {
        val html = "<p>Tom &amp; Jerry</p>a <b>bold</b>&nbsp;&nbsp;word<br>next<div></div><div></div><div></div>end"
        // Three empty divs after "next" yield only two newline items, and the two &nbsp; between
        // "bold" and "word" end up as a single space.
        assertEquals(listOf(TEXT to "Tom & Jerry", NEWLINE to "\n", TEXT to "a bold word", NEWLINE to "\n", TEXT to "next",
            NEWLINE to "\n", NEWLINE to "\n", TEXT to "end"), processor.htmlToJson(html).shape())
        assertEquals(listOf(TEXT to "a", NEWLINE to "\n", TEXT to "b"), processor.textToItems("a\nb").shape())
    }

    @Test
    fun `blanks keep their id, an id-less blank gets one, an unpaired tag is dropped`() {
        val items = processor.htmlToJson("a<cloze id=\"k\" data-color=\"0\">b</cloze> c<cloze>d")
        // The second cloze tag is never closed, so it is dropped and its "d" joins the text as "
        // cd".
        assertEquals(listOf(TEXT to "a", CLOZE to "b", TEXT to " cd"), items.shape())
        assertEquals("k", items[1].id)
        assertTrue(processor.htmlToJson("<cloze>c</cloze>").single().id!!.isNotEmpty())
    }

    @Test
    fun `a blank holding a line break stays a blank, and angle brackets in text come back as text`() {
        val items = processor.htmlToJson("<cloze id=\"k\">a<div>b</div></cloze>")
        // The div inside the blank splits it into two blank items around a newline, and the first
        // keeps id k.
        assertEquals(listOf(CLOZE to "a", NEWLINE to "\n", CLOZE to "b"), items.shape())
        assertEquals("k", items[0].id)
        val text = listOf(ClozeItem.createText("if a<b>c"), ClozeItem.createCloze("<i>", "c1"))
        val html = processor.jsonToHtml(text)
        // The < and > characters, in text and in a blank, are escaped on the way out and decoded
        // on the way in, so the items round-trip exactly.
        assertEquals("if&nbsp;a&lt;b&gt;c<cloze id=\"c1\" data-color=\"0\">&lt;i&gt;</cloze>", html)
        assertEquals(text, processor.htmlToJson(html))
    }
}
