package cn.bravovio.learn.util

import cn.bravovio.learn.model.ClozeItemType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClozeProcessorTest {
    @Test
    fun `a newline breaks a blank in two and remove turns a blank back into text`() {
        val items = ClozeProcessor.textToItems("ab\ncd")
        val (made, _) = ClozeProcessor.createCloze(items, 1, 4, "b\nc")
        assertEquals(listOf("a", "b", "\n", "c", "d"), made.map { it.value })
        assertEquals(listOf(ClozeItemType.TEXT, ClozeItemType.CLOZE, ClozeItemType.NEWLINE, ClozeItemType.CLOZE, ClozeItemType.TEXT), made.map { it.type })
        val removed = ClozeProcessor.removeCloze(made, 0, 5)
        assertEquals(0, removed.count { it.type == ClozeItemType.CLOZE })
        assertEquals("ab\ncd", ClozeProcessor.itemsToText(removed))
    }
}
