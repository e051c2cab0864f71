/*
 * Checks BlankProcessor's blank ranges over the fixed 20-character content "0123456789abcdefghij".
 * A SelectionRange's start and end are offsets into that content, and segments are compared as
 * (start, end) pairs.
 */
package cn.bravovio.learn.utils

import cn.bravovio.learn.model.BlankSegment
import cn.bravovio.learn.model.SelectionRange
import cn.bravovio.learn.model.TextDocument
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BlankProcessorRulesTest {
    private val processor = BlankProcessor()
    private val document = TextDocument(id = "d", title = "t", content = "0123456789abcdefghij")

    /**
     * Paragraph path [0] is used at both ends, and the selected text is cut from the content so it
     * always matches the offsets.
     */
    private fun range(start: Int, end: Int) =
        SelectionRange(listOf(0), start, listOf(0), end, document.content.substring(start, end))

    private fun TextDocument.ranges() = blankSegments.map { it.startIndex to it.endIndex }

    @Test
    fun `toggle removes an exact blank, merges a partial overlap and creates a new one elsewhere`() {
        val one = processor.toggleBlank(document, range(2, 5))
        val two = processor.toggleBlank(one, range(8, 10))
        assertEquals(listOf(2 to 5, 8 to 10), two.ranges())
        assertEquals(listOf(2 to 5), processor.toggleBlank(two, range(8, 10)).ranges())
        // 4 to 9 overlaps both 2–5 and 8–10, so all three merge into 2–10, whose text is taken
        // from the content.
        val merged = processor.toggleBlank(two, range(4, 9))
        assertEquals(listOf(2 to 10), merged.ranges())
        assertEquals("23456789", merged.blankSegments[0].originalText)
        // removeBlank drops the blank that 0–3 overlaps, here 2–5, although the range is not an
        // exact match.
        assertEquals(listOf(8 to 10), processor.removeBlank(two, range(0, 3)).ranges())
    }

    @Test
    fun `preview hides a blank with at most eight underscores, shows a visible one and keeps earlier indices`() {
        val blanks = listOf(
            BlankSegment("a", "234", 2, 5),
            BlankSegment("b", "6789abcdefgh", 6, 18),
            BlankSegment("c", "j", 19, 20, isVisible = true)
        )
        // Blank a (3 characters) gives 3 underscores, b (12 characters) is capped at 8, and the
        // visible c shows j; the uncovered 5 and i stay.
        assertEquals("01___5________ij", processor.getPreviewText(document.copy(blankSegments = blanks)))
        val invalid = blanks + BlankSegment("d", "", 7, 7) + BlankSegment("e", "x", 15, 30)
        // The empty blank and the one ending past the 20 characters are both dropped, and the
        // three valid ones come back in order.
        assertEquals(blanks, processor.validateBlanks(document.copy(blankSegments = invalid)))
    }
}
