package cn.bravovio.learn.model

import androidx.compose.runtime.Immutable

/**
 * 表示一个挖空片段
 * 
 * @param id 唯一标识符
 * @param originalText 原始文本内容
 * @param startIndex 在原文中的起始位置
 * @param endIndex 在原文中的结束位置
 * @param isVisible 答案是否可见
 * @param path 在段落中的路径
 * @param startOffset 在最小文本节点内的起始偏移
 * @param endOffset 在最小文本节点内的结束偏移
 * @param isJsonFormat 是否为JSON格式的挖空
 */
@Immutable
data class BlankSegment(
    val id: String,
    val originalText: String,
    val startIndex: Int,
    val endIndex: Int,
    val isVisible: Boolean = false,
    val path: List<Int> = emptyList(),
    val startOffset: Int = 0,
    val endOffset: Int = 0,
    val isJsonFormat: Boolean = false
)
