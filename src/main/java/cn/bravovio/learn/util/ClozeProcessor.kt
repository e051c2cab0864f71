/*
 * Renders a list of ClozeItem entries (TEXT, CLOZE, NEWLINE) as a styled AnnotatedString and edits
 * that list by character ranges. createCloze and removeCloze take offsets counted over the sum of
 * each item's value length. They return new lists rather than changing the input. In preview mode,
 * hidden clozes show as underscores, and each cloze is tagged with its id. A tapped id can be
 * passed to toggleClozeVisibility, whose result is fed back into buildAnnotatedString. itemsToText
 * and textToItems convert between the list and plain text, but cloze markings are lost in that
 * round trip.
 */
package cn.bravovio.learn.util

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import cn.bravovio.learn.model.ClozeItem
import cn.bravovio.learn.model.ClozeItemType

/**
 * 挖空处理工具类
 * 提供挖空文字处理的核心功能
 */
object ClozeProcessor {

    /**
     * Colours are picked by a cloze's position among the clozes, not by its id. Inserting a cloze
     * earlier in the list shifts the colours of later ones, and the seventh cloze reuses the first
     * colour.
     */
    private val clozeColors = listOf(
        Color(0xFFFFF3CD),  // yellow
        Color(0xFFD4EDDA),  // green
        Color(0xFFD1ECF1),  // cyan
        Color(0xFFF8D7DA),  // red
        Color(0xFFE2E3E5),  // gray
        Color(0xFFE7F1FF)   // light blue
    )

    /**
     * 将ClozeItem列表转换为AnnotatedString
     * @param items 挖空内容列表
     * @param isPreviewMode 是否为预览模式（挖空显示为下划线）
     * @param visibleClozeIds 预览模式下当前显示的挖空ID集合
     */
    fun buildAnnotatedString(
        items: List<ClozeItem>,
        isPreviewMode: Boolean = false,
        visibleClozeIds: Set<String> = emptySet()
    ): AnnotatedString = buildAnnotatedString {
        // Counts only CLOZE items, so text between clozes does not skip colours. For TEXT, CLOZE,
        // TEXT, CLOZE, the clozes get colours 0 and 1.
        var clozeIndex = 0
        items.forEach { item ->
            when (item.type) {
                ClozeItemType.TEXT -> append(item.value)
                ClozeItemType.CLOZE -> {
                    val color = clozeColors[clozeIndex % clozeColors.size]
                    clozeIndex++

                    if (isPreviewMode) {
                        // A hidden cloze shows at least four underscores, so short answers are not
                        // revealed by length. A one-character value shows "____", and a
                        // six-character value shows six underscores.
                        val shouldShow = item.id in visibleClozeIds
                        val displayText = if (shouldShow) {
                            item.value
                        } else {
                            "_".repeat(maxOf(item.value.length, 4))
                        }
                        // The start is captured before appending, so the style and the annotation
                        // cover exactly the displayed text.
                        val start = length
                        append(displayText)
                        addStyle(
                            SpanStyle(
                                fontWeight = FontWeight.Bold,
                                background = color
                            ),
                            start,
                            length
                        )
                        // The "cloze_id" annotation lets the id under a tapped offset be read back
                        // with getStringAnnotations. It exists only in preview mode.
                        addStringAnnotation(
                            tag = "cloze_id",
                            annotation = item.id ?: "",
                            start = start,
                            end = length
                        )
                    } else {
                        val start = length
                        append(item.value)
                        addStyle(
                            SpanStyle(
                                fontWeight = FontWeight.Bold,
                                background = color
                            ),
                            start,
                            length
                        )
                    }
                }
                // The NEWLINE item is rendered as "\n" whatever its value holds.
                ClozeItemType.NEWLINE -> {
                    append("\n")
                }
            }
        }
    }

    /**
     * 根据选中的文本创建挖空内容
     * @param items 当前的挖空内容列表
     * @param startPos 选中开始位置
     * @param endPos 选中结束位置
     * @param selectedText 选中的文本
     * @return 更新后的挖空内容列表和新挖空ID
     */
    fun createCloze(
        items: List<ClozeItem>,
        startPos: Int,
        endPos: Int,
        selectedText: String
    ): Pair<List<ClozeItem>, String> {
        // The id is made up front and returned even when no cloze receives it. For example, an
        // empty range (startPos equal to endPos) only splits the item it falls in.
        val newClozeId = generateClozeId()
        val newItems = mutableListOf<ClozeItem>()
        var currentIndex = 0
        var clozeStart = false
        val clozeTexts = mutableListOf<String>()

        items.forEach { item ->
            val itemLength = item.value.length
            val itemEndIndex = currentIndex + itemLength

            // An item ending exactly at startPos counts as before the selection and is kept as is.
            if (itemEndIndex <= startPos) {
                // 在选中范围之前
                newItems.add(item)
            } else if (currentIndex >= endPos) {
                // 在选中范围之后
                if (clozeStart && clozeTexts.isNotEmpty()) {
                    // 先完成之前收集的挖空内容
                    val mergedText = clozeTexts.joinToString("")
                    // The first item past the range flushes the collected pieces first, so the new
                    // cloze sits between its neighbours in order.
                    newItems.add(ClozeItem.createCloze(mergedText, newClozeId))
                    clozeStart = false
                    clozeTexts.clear()
                }
                newItems.add(item)
            } else {
                // 在选中范围内
                // 检查是否有换行符
                if (item.type == ClozeItemType.NEWLINE) {
                    // 换行符打断挖空
                    if (clozeStart && clozeTexts.isNotEmpty()) {
                        val mergedText = clozeTexts.joinToString("")
                        // A newline inside the range splits the selection, and the part before it
                        // becomes a separate cloze with a fresh id. The returned id therefore
                        // names only text collected after the last newline in the range.
                        newItems.add(ClozeItem.createCloze(mergedText, generateClozeId()))
                        clozeTexts.clear()
                    }
                    newItems.add(item)
                    clozeStart = false
                } else {
                    // 处理选中范围内的文本
                    val overlapStart = maxOf(currentIndex, startPos)
                    // The overlap is clipped to this item, so a selection spanning several items
                    // contributes one slice from each.
                    val overlapEnd = minOf(itemEndIndex, endPos)
                    
                    // 分割前半部分（如果在范围外）
                    if (currentIndex < startPos) {
                        // The unselected head keeps the item's type. A CLOZE head gets a new id so
                        // the two halves of a split cloze do not share an id.
                        val beforeText = item.value.substring(0, startPos - currentIndex)
                        if (beforeText.isNotEmpty()) {
                            newItems.add(item.copy(
                                value = beforeText,
                                id = if (item.type == ClozeItemType.CLOZE) generateClozeId() else item.id
                            ))
                        }
                    }

                    // 选中范围内的文本
                    val clozeText = item.value.substring(
                        overlapStart - currentIndex,
                        overlapEnd - currentIndex
                    )
                    if (clozeText.isNotEmpty()) {
                        // Slices from adjacent TEXT and CLOZE items are joined into one cloze. Any
                        // old cloze's id in the selection is dropped.
                        clozeTexts.add(clozeText)
                        clozeStart = true
                    }

                    // 分割后半部分（如果在范围外）
                    if (itemEndIndex > endPos) {
                        // 先完成挖空
                        if (clozeStart && clozeTexts.isNotEmpty()) {
                            val mergedText = clozeTexts.joinToString("")
                            // The selection ends inside this item, so the cloze is flushed before
                            // the tail to keep the order head, cloze, tail.
                            newItems.add(ClozeItem.createCloze(mergedText, newClozeId))
                            clozeTexts.clear()
                            clozeStart = false
                        }
                        
                        // For example, with TEXT "hello world", startPos 6 and endPos 8, the
                        // result is TEXT "hello ", CLOZE "wo", TEXT "rld".
                        val afterText = item.value.substring(endPos - currentIndex)
                        if (afterText.isNotEmpty()) {
                            newItems.add(item.copy(
                                value = afterText,
                                id = if (item.type == ClozeItemType.CLOZE) generateClozeId() else item.id
                            ))
                        }
                    }
                }
            }
            // Every item, NEWLINE included, advances the offset by its value length.
            currentIndex = itemEndIndex
        }

        // 完成收集的挖空内容
        if (clozeStart && clozeTexts.isNotEmpty()) {
            val mergedText = clozeTexts.joinToString("")
            // The selection reaches the end of the list, so nothing after it triggered the flush.
            newItems.add(ClozeItem.createCloze(mergedText, newClozeId))
        }

        return Pair(newItems, newClozeId)
    }

    /**
     * 切换挖空内容的可见性（预览模式用）
     * @param visibleClozeIds 当前可见的挖空ID集合
     * @param clozeId 要切换的挖空ID
     * @return 更新后的可见ID集合
     */
    fun toggleClozeVisibility(
        visibleClozeIds: Set<String>,
        clozeId: String
    ): Set<String> {
        // The set's minus and plus operators return a new set, so the caller's set is left
        // unchanged.
        return if (visibleClozeIds.contains(clozeId)) {
            visibleClozeIds - clozeId
        } else {
            visibleClozeIds + clozeId
        }
    }

    /**
     * 获取所有挖空ID
     */
    fun getClozeIds(items: List<ClozeItem>): List<String> {
        // Ids come back in list order. CLOZE items with a null id are skipped.
        return items.mapNotNull { item ->
            if (item.type == ClozeItemType.CLOZE) item.id else null
        }
    }

    /**
     * 获取挖空统计信息
     */
    fun getStatistics(items: List<ClozeItem>): Map<String, Int> {
        var clozeCount = 0
        // The length is taken from itemsToText, so each NEWLINE counts as one character, and
        // revealed cloze text is included.
        val text = itemsToText(items)
        
        items.forEach { item ->
            if (item.type == ClozeItemType.CLOZE) {
                clozeCount++
            }
        }

        return mapOf(
            "clozeCount" to clozeCount,
            "textLength" to text.length,
            "itemCount" to items.size
        )
    }

    /**
     * 将ClozeItem列表转换为纯文本
     */
    fun itemsToText(items: List<ClozeItem>): String {
        return items.joinToString("") { item ->
            when (item.type) {
                ClozeItemType.TEXT -> item.value
                ClozeItemType.CLOZE -> {
                    // 挖空内容显示原文
                    item.value
                }
                // Clozes are written as their original value, so textToItems(itemsToText(x))
                // yields only TEXT and NEWLINE items.
                ClozeItemType.NEWLINE -> "\n"
            }
        }
    }

    /**
     * 将文本转换为ClozeItem列表
     */
    fun textToItems(text: String): List<ClozeItem> {
        // Empty input gives an empty list, not a single empty TEXT item.
        if (text.isEmpty()) return emptyList()

        val items = mutableListOf<ClozeItem>()
        // The split yields one more piece than there are newlines, and empty pieces add only a
        // NEWLINE. For example, "a\n\nb" becomes TEXT a, NEWLINE, NEWLINE, TEXT b, and "a\n"
        // becomes TEXT a, NEWLINE.
        val lines = text.split('\n')
        
        lines.forEachIndexed { index, line ->
            if (line.isNotEmpty()) {
                items.add(ClozeItem.createText(line))
            }
            if (index < lines.size - 1) {
                items.add(ClozeItem.createNewline())
            }
        }

        return items
    }

    /**
     * 删除选中范围内的挖空（将挖空内容转为普通文本）
     * @param items 当前的挖空内容列表
     * @param startPos 选中开始位置
     * @param endPos 选中结束位置
     */
    fun removeCloze(items: List<ClozeItem>, startPos: Int, endPos: Int): List<ClozeItem> {
        val newItems = mutableListOf<ClozeItem>()
        var currentIndex = 0

        items.forEach { item ->
            val itemEndIndex = currentIndex + item.value.length

            // The strict comparisons leave items that only touch the range boundary untouched.
            if (itemEndIndex > startPos && currentIndex < endPos) {
                if (currentIndex >= startPos && itemEndIndex <= endPos) {
                    // 完全在选中范围内：将挖空转为普通文本
                    if (item.type == ClozeItemType.CLOZE) {
                        // A whole cloze inside the range becomes a fresh TEXT item with its value
                        // unchanged.
                        newItems.add(ClozeItem.createText(item.value))
                    } else {
                        newItems.add(item)
                    }
                } else if (item.type == ClozeItemType.NEWLINE) {
                    // A NEWLINE only partly covered is kept as is.
                    newItems.add(item)
                } else {
                    // 部分重叠：拆分为前、中、后三段
                    val overlapStart = maxOf(currentIndex, startPos)
                    val overlapEnd = minOf(itemEndIndex, endPos)

                    if (currentIndex < startPos) {
                        val beforeText = item.value.substring(0, startPos - currentIndex)
                        if (beforeText.isNotEmpty()) {
                            newItems.add(item.copy(
                                value = beforeText,
                                id = if (item.type == ClozeItemType.CLOZE) generateClozeId() else item.id
                            ))
                        }
                    }

                    // The covered slice always becomes TEXT. For example, removing 2..4 from CLOZE
                    // "abcdef" at offset 0 gives CLOZE "ab" (new id), TEXT "cd", CLOZE "ef" (new
                    // id).
                    val middleText = item.value.substring(
                        overlapStart - currentIndex,
                        overlapEnd - currentIndex
                    )
                    if (middleText.isNotEmpty()) {
                        // Adjacent TEXT items are not merged, so the list can grow with each call.
                        newItems.add(ClozeItem.createText(middleText))
                    }

                    if (itemEndIndex > endPos) {
                        val afterText = item.value.substring(overlapEnd - currentIndex)
                        if (afterText.isNotEmpty()) {
                            newItems.add(item.copy(
                                value = afterText,
                                id = if (item.type == ClozeItemType.CLOZE) generateClozeId() else item.id
                            ))
                        }
                    }
                }
            } else {
                newItems.add(item)
            }
            currentIndex = itemEndIndex
        }

        return newItems
    }

    /**
     * 生成唯一的挖空ID
     */
    private fun generateClozeId(): String {
        // Id creation is delegated to ClozeItem, so createCloze and removeCloze use the same
        // scheme.
        return ClozeItem.generateClozeId()
    }
}
