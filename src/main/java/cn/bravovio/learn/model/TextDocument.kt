/*
 * Immutable document with title, content and blank segments; timestamps default to empty strings,
 * and the JSON structure defaults to null.
 */
package cn.bravovio.learn.model

import androidx.compose.runtime.Immutable

@Immutable
data class TextDocument(
    val id: String,
    val title: String,
    val content: String,
    val blankSegments: List<BlankSegment> = emptyList(),
    val createdAt: String = "",
    val updatedAt: String = "",
    val jsonStructure: String? = null
)
