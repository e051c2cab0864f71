/*
 * Checks HtmlBlankProcessor, which marks a blank by wrapping its text in hide tags inside the
 * document content. It reads blanks back as segments indexed into the content with the tags
 * removed.
 */
package cn.bravovio.learn.utils

import cn.bravovio.learn.model.SelectionRange
import cn.bravovio.learn.model.TextDocument
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HtmlBlankProcessorTest {
    private val processor = HtmlBlankProcessor()

    @Test
    fun `a blank is wrapped in hide tags and extracted at its plain-text position`() {
        val document = TextDocument(id = "d", title = "t", content = "abcdef")
        val hidden = processor.createBlank(document, SelectionRange(listOf(0), 2, listOf(0), 4, "cd"))
        assertEquals("ab<hide>cd</hide>ef", hidden.content)
        // An empty selection (4 to 4) returns the very same document object.
        assertSame(document, processor.createBlank(document, SelectionRange(listOf(0), 4, listOf(0), 4, "")))
        val blanks = processor.extractBlanks(document.copy(content = "a<hide>b</hide>c<hide>d</hide>"))
        // Indices ignore the tags: the plain text is "abcd", so b spans 1–2 and d spans 3–4.
        assertEquals(listOf(Triple("b", 1, 2), Triple("d", 3, 4)), blanks.map { Triple(it.originalText, it.startIndex, it.endIndex) })
        // Each one-character blank shows as a single underscore.
        assertEquals("a_c_", processor.getPreviewText(document.copy(content = "abcd", blankSegments = blanks)))
    }

    @Test
    fun `a blank whose text spans a line break is extracted, and later blanks keep their positions`() {
        val blanks = processor.extractBlanks(TextDocument(id = "d", title = "t", content = "<hide>a\nb</hide>c<hide>d</hide>"))
        // The line break counts as one character, so "a\nb" spans 0–3, and d, after c, lands at
        // 4–5.
        assertEquals(listOf(Triple("a\nb", 0, 3), Triple("d", 4, 5)), blanks.map { Triple(it.originalText, it.startIndex, it.endIndex) })
    }
}
