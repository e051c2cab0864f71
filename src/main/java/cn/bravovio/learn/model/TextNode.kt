/*
 * Models a tree of text: elements carry a tag, attributes and child nodes, text nodes carry
 * content, and both record an integer path that defaults to empty.
 */
package cn.bravovio.learn.model

import androidx.compose.runtime.Immutable

/**
 * Marked immutable so Compose can skip recomposing when an equal node is passed again; the sealed
 * hierarchy lets a `when` expression cover both subclasses without an `else` branch.
 */
@Immutable
sealed class TextNode {
    /**
     * 表示一个元素节点（如 <p>, <h1>, <strong> 等）。
     */
    data class Element(
        val tag: String,
        val attributes: Map<String, String> = emptyMap(),
        val children: List<TextNode> = emptyList(),
        val path: List<Int> = emptyList(),
    ) : TextNode()

    /**
     * 表示一个文本节点。
     */
    data class TextContent(
        val content: String,
        val path: List<Int> = emptyList(),
    ) : TextNode()
}
