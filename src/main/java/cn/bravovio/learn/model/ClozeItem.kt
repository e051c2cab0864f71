/*
 * Defines the serializable fill-in item and its factories; cloze items get a generated id by
 * default, while newline and text items keep a null id.
 */
package cn.bravovio.learn.model

import kotlinx.serialization.Serializable
import java.util.concurrent.atomic.AtomicLong

/**
 * 填空项
 *
 * 三类：CLOZE（待填空）、NEWLINE（换行）、TEXT（普通文字）
 */
@Serializable
data class ClozeItem(
    val type: ClozeItemType,
    val value: String,
    val id: String? = null
) {
    companion object {
        /**
         * One counter for the whole process, so concurrent calls each get a distinct sequence
         * number.
         */
        private val idSequence = AtomicLong()

        /**
         * Builds "c" + epoch millis + an unpadded per-process sequence number; millis 1000 and 7 give "c10007".
         */
        internal fun generateClozeId(): String =
            "c${System.currentTimeMillis()}${idSequence.incrementAndGet()}"

        /**
         * The default id is evaluated on each call that omits it.
         */
        fun createCloze(value: String, id: String = generateClozeId()): ClozeItem =
            ClozeItem(ClozeItemType.CLOZE, value, id)

        /**
         * Stores a literal line feed as the value.
         */
        fun createNewline(): ClozeItem =
            ClozeItem(ClozeItemType.NEWLINE, "\n")

        fun createText(value: String): ClozeItem =
            ClozeItem(ClozeItemType.TEXT, value)
    }
}
