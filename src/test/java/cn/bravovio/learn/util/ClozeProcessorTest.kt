/*
 * Exercises ClozeProcessor, which edits a list of ClozeItems by character offsets into the text
 * the items spell out. createCloze turns a range into a blank and returns its id, removeCloze
 * turns a range back into text, and textToItems and itemsToText move between plain text and items.
 * It also checks getStatistics counts and the preview that buildAnnotatedString makes, with its
 * cloze_id annotations.
 */
package cn.bravovio.learn.util

import cn.bravovio.learn.model.ClozeItem
import cn.bravovio.learn.model.ClozeItemType
import cn.bravovio.learn.model.ClozeItemType.CLOZE
import cn.bravovio.learn.model.ClozeItemType.NEWLINE
import cn.bravovio.learn.model.ClozeItemType.TEXT
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClozeProcessorTest {
    private fun List<ClozeItem>.shape() = map { it.type to it.value }

    @Test
    fun `a newline breaks a blank in two and remove turns a blank back into text`() {
        val items = ClozeProcessor.textToItems("ab\ncd")
        // Offsets 1 to 4 cover b, the line break and c in "ab\ncd"; the break stays a NEWLINE
        // item, so two blank items come out around it.
        val (made, _) = ClozeProcessor.createCloze(items, 1, 4, "b\nc")
        assertEquals(listOf("a", "b", "\n", "c", "d"), made.map { it.value })
        assertEquals(listOf(ClozeItemType.TEXT, ClozeItemType.CLOZE, ClozeItemType.NEWLINE, ClozeItemType.CLOZE, ClozeItemType.TEXT), made.map { it.type })
        // Range 0 to 5 spans the whole text, with the line break counted as one character.
        val removed = ClozeProcessor.removeCloze(made, 0, 5)
        assertEquals(0, removed.count { it.type == ClozeItemType.CLOZE })
        assertEquals("ab\ncd", ClozeProcessor.itemsToText(removed))
    }

    @Test
    fun `a selection over several items becomes one blank with the returned id and split parts keep their type`() {
        val items = listOf(ClozeItem.createText("abc"), ClozeItem.createCloze("defg", "old"))
        // Offsets 1 to 5 take "bc" from the text item and "de" from the old blank; the leftover
        // "fg" stays a blank item of its own.
        val (made, id) = ClozeProcessor.createCloze(items, 1, 5, "bcde")
        assertEquals(listOf(TEXT to "a", CLOZE to "bcde", CLOZE to "fg"), made.shape())
        assertEquals(id, made[1].id)
        // getClozeIds lists ids in item order: the new id first, then whatever id the "fg"
        // remainder holds.
        assertEquals(listOf(id, made[2].id), ClozeProcessor.getClozeIds(made))
    }

    @Test
    fun `removing part of a blank leaves the rest of it a blank`() {
        val items = listOf(ClozeItem.createCloze("abcd", "x"), ClozeItem.createText("ef"))
        val removed = ClozeProcessor.removeCloze(items, 1, 5)
        // Range 1 to 5 covers "bcd" of the blank and "e" of the text. "a" stays a blank, and the
        // split leaves "e" and "f" as separate text items instead of merging them.
        assertEquals(listOf(CLOZE to "a", TEXT to "bcd", TEXT to "e", TEXT to "f"), removed.shape())
        assertEquals("abcdef", ClozeProcessor.itemsToText(removed))
    }

    @Test
    fun `text keeps a newline item for every line break and skips empty lines`() {
        val items = ClozeProcessor.textToItems("a\n\nb")
        assertEquals(listOf(TEXT to "a", NEWLINE to "\n", NEWLINE to "\n", TEXT to "b"), items.shape())
        // textLength counts line breaks as characters: a, two breaks and b make 4.
        assertEquals(mapOf("clozeCount" to 0, "textLength" to 4, "itemCount" to 4), ClozeProcessor.getStatistics(items))
    }

    @Test
    fun `preview hides a blank as at least four underscores until its id is made visible`() {
        val items = listOf(ClozeItem.createText("x"), ClozeItem.createCloze("ab", "1"), ClozeItem.createCloze("longer", "2"))
        // Toggling "2" into {"1"} and then toggling "1" out leaves only "2" visible.
        val visible = ClozeProcessor.toggleClozeVisibility(setOf("1"), "2").let { ClozeProcessor.toggleClozeVisibility(it, "1") }
        val preview = ClozeProcessor.buildAnnotatedString(items, isPreviewMode = true, visibleClozeIds = visible)
        // The hidden "ab" is two characters long yet shows as four underscores, while the visible
        // "longer" shows as is.
        assertEquals("x____longer", preview.text)
        // Annotations cover the displayed span, not the original one: 1 to 5 for the underscores
        // and 5 to 11 for "longer".
        assertEquals(listOf(Triple("1", 1, 5), Triple("2", 5, 11)),
            preview.getStringAnnotations("cloze_id", 0, preview.length).map { Triple(it.item, it.start, it.end) })
        // With default arguments, every blank's text is shown.
        assertEquals("xablonger", ClozeProcessor.buildAnnotatedString(items).text)
    }
}
