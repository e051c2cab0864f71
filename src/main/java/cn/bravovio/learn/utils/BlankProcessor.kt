/*
 * Maintains the list of blank (hidden) segments on an immutable TextDocument and renders a preview
 * with those blanks applied. createBlank and toggleBlank turn a SelectionRange into global
 * start/end indices, look for existing blanks that overlap it, and then add a new blank, merge the
 * overlapping ones into one wider blank, or remove them. Every editing path returns a copy of the
 * document whose blankSegments list is sorted by startIndex. Global indices come from
 * getGlobalIndex, which returns the offset alone, so all overlap and merge checks compare raw
 * offsets into document.content.
 */
package cn.bravovio.learn.utils

import cn.bravovio.learn.model.BlankSegment
import cn.bravovio.learn.model.SelectionRange
import cn.bravovio.learn.model.TextDocument

/**
 * 挖空处理算法
 */
class BlankProcessor {

    /**
     * 创建新挖空
     *            思路：根据选中范围创建新的挖空段落
     * @param document 当前文档
     * @param selectionRange 选中范围
     * @return 更新后的文档
     */
    fun createBlank(
        document: TextDocument,
        selectionRange: SelectionRange
    ): TextDocument {
        val startPath = selectionRange.startPath
        val endPath = selectionRange.endPath
        val startOffset = selectionRange.startOffset
        val endOffset = selectionRange.endOffset

        // 1. 检测范围内所有已存在的挖空段落
        val overlappingBlanks = findOverlappingBlanks(document, selectionRange)

        // Overlap takes priority: if any overlap is found, the selection is merged with those
        // blanks even when it spans several paths, and the single-node or cross-node split is only
        // reached when nothing overlaps.
        return if (overlappingBlanks.isNotEmpty()) {
            // 2a. 有重叠 → 合并：扩展边界，删除旧挖空，创建新挖空
            mergeWithOverlappingBlanks(document, selectionRange, overlappingBlanks)
        } else {
            // 2b. 无重叠 → 正常创建新挖空
            if (pathsEqual(startPath, endPath)) {
                // 情况1：单个节点内挖空
                createBlankInSingleNode(document, selectionRange)
            } else {
                // 情况2：跨越多个节点挖空
                createBlankAcrossNodes(document, selectionRange)
            }
        }
    }

    /**
     * 删除现有挖空
     * @param document 当前文档
     * @param selectionRange 选中范围（包含挖空的范围）
     * @return 更新后的文档
     */
    fun removeBlank(
        document: TextDocument,
        selectionRange: SelectionRange
    ): TextDocument {
        val startPath = selectionRange.startPath
        val endPath = selectionRange.endPath

        getAllPathsBetween(startPath, endPath)

        // 删除所有在选中范围内的挖空
        val updatedBlankSegments = document.blankSegments.filter { blank ->
            !isBlankInSelection(blank, selectionRange)
        }

        // Every blank that overlaps the selection is dropped, not only one that matches it
        // exactly; the content itself is left unchanged.
        return document.copy(blankSegments = updatedBlankSegments)
    }

    /**
     * 切换挖空状态（点击挖空可切换）
     * @param document 当前文档
     * @param selectionRange 选中范围
     * @return 更新后的文档
     */
    fun toggleBlank(
        document: TextDocument,
        selectionRange: SelectionRange
    ): TextDocument {
        val overlappingBlanks = findOverlappingBlanks(document, selectionRange)

        // Ranges equal to an existing blank count as a click on that blank. For example, a
        // selection of [3,7) with a blank of [3,7) removes it, a selection of [3,9) merges into
        // [3,9), and a selection of [10,12) creates a new blank.
        return if (overlappingBlanks.isNotEmpty()) {
            // 有重叠的挖空，执行删除或合并操作
            if (overlappingBlanks.any { it.startIndex == getGlobalIndex(selectionRange.startPath, selectionRange.startOffset)
                        && it.endIndex == getGlobalIndex(selectionRange.endPath, selectionRange.endOffset) }) {
                // 完全匹配的挖空，删除
                removeBlank(document, selectionRange)
            } else {
                // 部分重叠，合并成新挖空
                mergeWithOverlappingBlanks(document, selectionRange, overlappingBlanks)
            }
        } else {
            // 无重叠，创建新挖空
            createBlank(document, selectionRange)
        }
    }

    /**
     * 查找与选中范围重叠的挖空段落
     * @param document 当前文档
     * @param selectionRange 选中范围
     * @return 重叠的挖空段落列表
     */
    private fun findOverlappingBlanks(
        document: TextDocument,
        selectionRange: SelectionRange
    ): List<BlankSegment> {
        // Both ends are reduced to global indices so they can be compared with each blank's
        // startIndex and endIndex.
        val startIndex = getGlobalIndex(selectionRange.startPath, selectionRange.startOffset)
        val endIndex = getGlobalIndex(selectionRange.endPath, selectionRange.endOffset)

        // Ranges are treated as half-open, so touching ranges do not overlap: a blank at [5,10)
        // and a selection at [10,15) give 10 > 10, which is false, and the blank is not returned.
        return document.blankSegments.filter { blank ->
            // 检查重叠：blank的结束位置 > 选中的开始位置 AND blank的开始位置 < 选中的结束位置
            blank.endIndex > startIndex && blank.startIndex < endIndex
        }
    }

    /**
     * 与重叠挖空合并
     * @param document 当前文档
     * @param selectionRange 选中范围
     * @param overlappingBlanks 重叠的挖空列表
     * @return 更新后的文档
     */
    private fun mergeWithOverlappingBlanks(
        document: TextDocument,
        selectionRange: SelectionRange,
        overlappingBlanks: List<BlankSegment>
    ): TextDocument {
        // 计算新的挖空边界
        val selectionStartIndex = getGlobalIndex(selectionRange.startPath, selectionRange.startOffset)
        // Selection bounds are the starting point, and each overlapping blank can only widen them.
        val selectionEndIndex = getGlobalIndex(selectionRange.endPath, selectionRange.endOffset)

        // 找到最早的开始位置和最晚的结束位置
        var minStartIndex = selectionStartIndex
        var maxEndIndex = selectionEndIndex
        // Selection [4,9) with blanks [2,6) and [8,12) gives minStartIndex 2 and maxEndIndex 12,
        // so the merged blank covers [2,12).
        for (blank in overlappingBlanks) {
            minStartIndex = minOf(minStartIndex, blank.startIndex)
            maxEndIndex = maxOf(maxEndIndex, blank.endIndex)
        }

        // 提取原始文本（验证索引有效性）
        val originalText = if (minStartIndex < document.content.length && maxEndIndex <= document.content.length) {
            // Both bounds fit the content, so the covered text is read directly; the first check
            // also rules out a start equal to the length, which would give an empty string.
            document.content.substring(minStartIndex, maxEndIndex)
        } else {
            // 如果索引无效，截取到有效范围，仍无效则使用选中的文本
            if (minStartIndex.coerceIn(0, document.content.length) < maxEndIndex.coerceIn(0, document.content.length)) {
                // Out-of-range bounds are clamped to 0..length. With a content length of 10 and a
                // range of [8,14), this reads [8,10).
                document.content.substring(
                    minStartIndex.coerceIn(0, document.content.length),
                    maxEndIndex.coerceIn(0, document.content.length)
                )
            } else {
                // Clamping left an empty or reversed range, so the originally selected text is
                // kept as the blank's text.
                selectionRange.selectedText
            }
        }

        // 创建新的挖空段落
        val newBlankSegment = BlankSegment(
            id = generateBlankId(),
            originalText = originalText,
            startIndex = minStartIndex,
            endIndex = maxEndIndex,
            isVisible = false,
            path = selectionRange.startPath,
            startOffset = minStartIndex,
            endOffset = maxEndIndex
        )

        // 从文档中移除旧的挖空
        val updatedBlankSegments = document.blankSegments.filter { blank ->
            !overlappingBlanks.contains(blank)
        } + newBlankSegment  // 添加新的挖空

        // The replaced blanks are removed by equality, the merged one is appended, and the list is
        // re-sorted so it stays ordered by startIndex.
        return document.copy(blankSegments = updatedBlankSegments.sortedBy { it.startIndex })
    }

    /**
     * 在单个节点内创建挖空
     * @param document 当前文档
     * @param selectionRange 选中范围
     * @return 更新后的文档
     */
    private fun createBlankInSingleNode(
        document: TextDocument,
        selectionRange: SelectionRange
    ): TextDocument {
        // 计算全局索引
        val startIndex = getGlobalIndex(selectionRange.startPath, selectionRange.startOffset)
        // Offsets become the global indices directly, so the segment's startIndex equals
        // startOffset and its endIndex equals endOffset.
        val endIndex = getGlobalIndex(selectionRange.endPath, selectionRange.endOffset)

        // 创建新的挖空段落
        val newBlankSegment = BlankSegment(
            id = generateBlankId(),
            originalText = selectionRange.selectedText,
            startIndex = startIndex,
            endIndex = endIndex,
            isVisible = false,  // 默认挖空（隐藏原文）
            path = selectionRange.startPath,
            startOffset = selectionRange.startOffset,
            endOffset = selectionRange.endOffset
        )

        // 添加到文档的挖空段落列表
        val updatedBlankSegments = document.blankSegments + newBlankSegment

        // The new blank is appended without an overlap check, because createBlank only reaches
        // this point after finding no overlap.
        return document.copy(blankSegments = updatedBlankSegments.sortedBy { it.startIndex })
    }

    /**
     * 跨越多个节点创建挖空
     * @param document 当前文档
     * @param selectionRange 选中范围
     * @return 更新后的文档
     */
    private fun createBlankAcrossNodes(
        document: TextDocument,
        selectionRange: SelectionRange
    ): TextDocument {
        val startPath = selectionRange.startPath
        val endPath = selectionRange.endPath

        // 找到路径之间的所有节点
        val allPaths = getAllPathsBetween(startPath, endPath)
        val newBlankSegments = mutableListOf<BlankSegment>()

        for (currentPath in allPaths) {
            // 对于起始节点
            if (pathsEqual(currentPath, selectionRange.startPath)) {
                val startIndex = getGlobalIndex(currentPath, selectionRange.startOffset)
                val endIndex = getGlobalIndex(currentPath, getNodeText(document, currentPath).length)

                newBlankSegments.add(
                    BlankSegment(
                        id = generateBlankId(),
                        originalText = getNodeText(document, currentPath).substring(selectionRange.startOffset),
                        startIndex = startIndex,
                        endIndex = endIndex,
                        isVisible = false,
                        path = currentPath,
                        startOffset = selectionRange.startOffset,
                        endOffset = getNodeText(document, currentPath).length
                    )
                )
            }
            // 对于结束节点
            else if (pathsEqual(currentPath, selectionRange.endPath)) {
                // The end node is blanked from its beginning up to endOffset;
                // getGlobalIndex(currentPath, 0) evaluates to 0 here.
                val startIndex = getGlobalIndex(currentPath, 0)
                val endIndex = getGlobalIndex(currentPath, selectionRange.endOffset)

                newBlankSegments.add(
                    BlankSegment(
                        id = generateBlankId(),
                        originalText = getNodeText(document, currentPath).substring(0, selectionRange.endOffset),
                        startIndex = startIndex,
                        endIndex = endIndex,
                        isVisible = false,
                        path = currentPath,
                        startOffset = 0,
                        endOffset = selectionRange.endOffset
                    )
                )
            }
            // 对于中间节点
            else {
                // Nodes strictly between the start and end are blanked over their full text
                // length.
                val text = getNodeText(document, currentPath)
                val startIndex = getGlobalIndex(currentPath, 0)
                val endIndex = getGlobalIndex(currentPath, text.length)

                newBlankSegments.add(
                    BlankSegment(
                        id = generateBlankId(),
                        originalText = text,
                        startIndex = startIndex,
                        endIndex = endIndex,
                        isVisible = false,
                        path = currentPath,
                        startOffset = 0,
                        endOffset = text.length
                    )
                )
            }
        }

        // 添加到文档的挖空段落列表
        val updatedBlankSegments = document.blankSegments + newBlankSegments

        // Several segments are added in one step and then sorted together with the existing ones
        // by startIndex.
        return document.copy(blankSegments = updatedBlankSegments.sortedBy { it.startIndex })
    }

    /**
     * 获取预览文本（应用当前挖空状态）
     * @param document 当前文档
     * @return 处理后的预览文本
     */
    fun getPreviewText(document: TextDocument): String {
        // With no blanks, the content is returned unchanged and no string is rebuilt.
        if (document.blankSegments.isEmpty()) {
            return document.content
        }

        var previewText = document.content
        // Segments are applied from the highest endIndex down. A replacement whose length differs
        // from the original only shifts text after it, so the lower indices still to be applied
        // stay correct.
        val sortedSegments = document.blankSegments.sortedByDescending { it.endIndex }

        for (segment in sortedSegments) {
            // Revealed blanks put back their original text. Hidden ones show underscores capped at
            // 8, so "photosynthesis" (14 characters) becomes "________" and "cat" becomes "___".
            val replacement = if (segment.isVisible) {
                segment.originalText
            } else {
                "_".repeat(minOf(segment.originalText.length, 8))
            }

            // 只应用有效的挖空位置计算（使用全局索引）
            if (segment.startIndex >= 0 && segment.endIndex <= previewText.length) {
                // Segments whose indices fall outside the current preview string are skipped
                // rather than throwing from substring.
                previewText = previewText.substring(0, segment.startIndex) +
                        replacement +
                        previewText.substring(segment.endIndex)
            }
        }

        return previewText
    }

    /**
     * 验证挖空段落的有效性
     * @param document 当前文档
     * @return 有效的挖空段落列表
     */
    fun validateBlanks(document: TextDocument): List<BlankSegment> {
        // A new list is returned and the document is left untouched, so callers must copy the
        // result back themselves.
        val validBlanks = mutableListOf<BlankSegment>()
        for (blank in document.blankSegments) {
            // 验证每个挖空段落的索引是否有效
            if (blank.startIndex >= 0 && blank.endIndex <= document.content.length &&
                blank.startIndex < blank.endIndex) {
                // Kept blanks must be non-empty and lie within the content: with a length of 10,
                // [2,5) is kept, while [5,5) and [8,12) are dropped.
                validBlanks.add(blank)
            }
        }
        return validBlanks
    }

    // ===== 辅助方法 =====

    /**
     * 生成唯一的挖空ID
     * @return 挖空ID
     */
    private fun generateBlankId(): String {
        // The id combines the current epoch milliseconds with a random integer from 0 to 999, for
        // example "blank_<millis>_417".
        return "blank_${System.currentTimeMillis()}_${(Math.random() * 1000).toInt()}"
    }

    /**
     * 获取两个路径之间的所有路径
     * @param startPath 起始路径
     * @param endPath 结束路径
     * @return 路径列表
     */
    private fun getAllPathsBetween(startPath: List<Int>, endPath: List<Int>): List<List<Int>> {
        // Paths are node addresses given as lists of child indices from the root.
        val paths = mutableListOf<List<Int>>()

        // 找到公共父路径
        val commonPath = getCommonParentPath(startPath, endPath)

        // 添加起始路径
        paths.add(startPath)

        // 添加公共父路径下的中间路径
        if (commonPath.size < startPath.size || commonPath.size < endPath.size) {
            // The children at the first level where the two paths differ bound the sibling range.
            // A value of -1 means one path is a prefix of the other, and then no middle paths are
            // added.
            val startIndex = if (commonPath.size < startPath.size) startPath[commonPath.size] else -1
            val endIndex = if (commonPath.size < endPath.size) endPath[commonPath.size] else -1
            if (startIndex != -1 && endIndex != -1 && endIndex - startIndex > 1) {
                // For a start of [0,1] and an end of [0,4], this adds [0,2] and [0,3], giving
                // [[0,1],[0,2],[0,3],[0,4]]. Only direct children of the common parent are listed,
                // not any deeper descendants.
                for (i in (startIndex + 1) until endIndex) {
                    paths.add(commonPath + i)
                }
            }
        }

        // 添加结束路径
        if (!pathsEqual(startPath, endPath)) {
            // Equal paths yield a single-element list rather than a duplicate entry.
            paths.add(endPath)
        }

        return paths
    }

    /**
     * 获取两个路径的公共父路径
     * @param path1 路径1
     * @param path2 路径2
     * @return 公共父路径
     */
    private fun getCommonParentPath(path1: List<Int>, path2: List<Int>): List<Int> {
        val commonPath = mutableListOf<Int>()
        val minSize = minOf(path1.size, path2.size)

        // The longest shared prefix is returned, for example [0,1,2] and [0,1,5] give [0,1].
        // Disjoint paths give an empty list.
        for (i in 0 until minSize) {
            if (path1[i] == path2[i]) {
                commonPath.add(path1[i])
            } else {
                break
            }
        }

        return commonPath
    }

    /**
     * 检查路径是否相等
     * @param path1 路径1
     * @param path2 路径2
     * @return 是否相等
     */
    private fun pathsEqual(path1: List<Int>, path2: List<Int>): Boolean {
        // List equality compares element by element, so [0,1] equals another [0,1] instance.
        return path1 == path2
    }

    /**
     * 检查挖空是否在选中范围内
     * @param blank 挖空段落
     * @param selectionRange 选中范围
     * @return 是否在范围内
     */
    private fun isBlankInSelection(
        blank: BlankSegment,
        selectionRange: SelectionRange
    ): Boolean {
        val startIndex = getGlobalIndex(selectionRange.startPath, selectionRange.startOffset)
        val endIndex = getGlobalIndex(selectionRange.endPath, selectionRange.endOffset)

        // The same half-open overlap test as findOverlappingBlanks is used, so removeBlank deletes
        // exactly the blanks that a toggle would have treated as overlapping.
        return blank.endIndex > startIndex && blank.startIndex < endIndex
    }

    /**
     * 获取全局文本索引
     * @param path 路径
     * @param offset 偏移量
     * @return 全局索引
     */
    private fun getGlobalIndex(path: List<Int>, offset: Int): Int {
        // 路径未参与计算，直接以偏移量作为全局索引
        return offset
    }

    /**
     * 获取节点文本
     * @param document 文档
     * @param path 节点路径
     * @return 节点文本
     */
    private fun getNodeText(document: TextDocument, path: List<Int>): String {
        // 路径未参与计算，直接返回整个文档内容
        return document.content
    }

    /**
     * 检查指定范围内是否存在挖空
     * @param document 当前文档
     * @param selectionRange 选中范围
     * @return 是否存在挖空
     */
    private fun hasBlankInSelection(
        document: TextDocument,
        selectionRange: SelectionRange
    ): Boolean {
        // Uses the same overlap test as findOverlappingBlanks, so it is true exactly when
        // createBlank would take the merge branch.
        return findOverlappingBlanks(document, selectionRange).isNotEmpty()
    }
}
