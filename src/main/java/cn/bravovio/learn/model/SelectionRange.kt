/*
 * Immutable selection snapshot: start and end, each an index path plus offset, with the selected
 * text.
 */
package cn.bravovio.learn.model

import androidx.compose.runtime.Immutable

@Immutable
data class SelectionRange(
    val startPath: List<Int>,
    val startOffset: Int,
    val endPath: List<Int>,
    val endOffset: Int,
    val selectedText: String
)
