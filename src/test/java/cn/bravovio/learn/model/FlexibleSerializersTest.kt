/*
 * Decodes small JSON bodies into ClozeNoteListResponse and ClozeNoteStats with a lenient Json, and
 * checks how per_page and difficulty_distribution handle values of the wrong type.
 */
package cn.bravovio.learn.model

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlexibleSerializersTest {
    private val json = Json { ignoreUnknownKeys = true; coerceInputValues = true; isLenient = true }

    @Test
    fun `per_page accepts a number or a numeric string and reads anything else as 0`() {
        // Only per_page varies; the other fields hold fixed valid values, so a failure points at
        // it.
        fun perPage(value: String) = json.decodeFromString<ClozeNoteListResponse>(
            """{"current_page":1,"data":[],"from":null,"last_page":1,"per_page":$value,"to":null,"total":0}"""
        ).perPage
        // The inputs are a number 15, a quoted "12", an empty string, letters, null and the
        // fraction 3.5; only the first two yield their number.
        assertEquals(listOf(15, 12, 0, 0, 0, 0), listOf("15", "\"12\"", "\"\"", "\"abc\"", "null", "3.5").map(::perPage))
    }

    @Test
    fun `difficulty_distribution reads an object, an array as empty, null and a bad value as null`() {
        fun distribution(value: String) =
            json.decodeFromString<ClozeNoteStats>("""{"difficulty_distribution":$value}""").difficultyDistribution
        assertEquals(mapOf("1" to 3, "2" to 4), distribution("""{"1":3,"2":4}"""))
        assertEquals(emptyMap<String, Int>(), distribution("[1,2]"))
        assertEquals(emptyMap<String, Int>(), distribution("\"x\""))
        assertEquals(null, distribution("null"))
        // An object whose value is not a number gives null, whereas a non-object such as an array
        // or a string gives an empty map.
        assertEquals(null, distribution("""{"1":"x"}"""))
    }
}
