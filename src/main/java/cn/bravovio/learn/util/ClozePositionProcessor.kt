/*
 * Edits a ClozeItem list by character offsets, where each item covers item.value.length characters
 * counted from the start of the list. createCloze turns a range into CLOZE items and returns the
 * new list together with the id it made. removeCloze turns a range back into TEXT, and
 * getClozeInfo reports each cloze with its span. validateSelection checks a range against the
 * string built by itemsToText and returns the selected text. Every function only reads the input
 * list and builds a new one, and ids use the same time-plus-counter form and counter as
 * ClozeHtmlProcessor.
 */
package cn.bravovio.learn.util

import cn.bravovio.learn.model.ClozeItem
import cn.bravovio.learn.model.ClozeItemType

/**
 * Cloze位置处理器
 * 基于位置的挖空操作，支持精确的文本位置管理
 */

object ClozePositionProcessor {

     private fun generateClozeId(): String {
        return "${System.currentTimeMillis()}_${clozeIdCounter.incrementAndGet()}"
    }
    /**
     * 创建cloze
     * @param items 当前的cloze项目列表
     * @param selectedText 选中的文本（用于验证）
     * @param startPos 开始位置
     * @param endPos 结束位置
     * @return 新的cloze项目列表和生成的clozeId
     */
    fun createCloze(items: List<ClozeItem>, selectedText: String, startPos: Int, endPos: Int): Pair<List<ClozeItem>, String> {
        // The returned id goes on cloze pieces closed at or after the range end; a piece cut off
        // by a NEWLINE inside the range gets a fresh id instead.
        val clozeId = generateClozeId()
        val newItems = mutableListOf<ClozeItem>()
        // currentPos is the offset where the current item starts, and itemEnd is where it ends,
        // exclusive.
        var currentPos = 0
        // Slices from consecutive items in the range are gathered here and written as one CLOZE,
        // so a selection spanning TEXT and CLOZE items merges into a single cloze.
        var currentClozeContent = mutableListOf<String>()//当前cloze内容
        var inCloze = false
        // 遍历所有项目，找到需要处理的范围
        for (item in items) {
            val itemEnd = currentPos + item.value.length
            
            // 如果项目完全在选择范围之前，直接添加
            if (itemEnd <= startPos) {
                newItems.add(item)
                currentPos = itemEnd
                continue
            }
            
            // 如果项目完全在选择范围之后，处理未完成的cloze
            if (currentPos >= endPos) {
                if (inCloze && currentClozeContent.isNotEmpty()) {
                    newItems.add(ClozeItem.createCloze(currentClozeContent.joinToString(""), clozeId))
                    currentClozeContent.clear()
                    inCloze = false
                }
                newItems.add(item)
                currentPos = itemEnd
                continue
            }
            
            // 如果是换行符，需要分割处理
            if (item.type == ClozeItemType.NEWLINE) {
                if (inCloze && currentClozeContent.isNotEmpty()) {
                    // 输出当前cloze，然后输出换行符，然后开始新的cloze
                    newItems.add(ClozeItem.createCloze(currentClozeContent.joinToString(""), generateClozeId()))
                    currentClozeContent.clear()
                }
                newItems.add(item)  // 添加换行符
                inCloze = false//下一次进来是一个新的cloze
            } else {
                // 这个项目部分或完全在选择范围内，需要进一步处理
                val overlapStart = maxOf(currentPos, startPos)
                val overlapEnd = minOf(itemEnd, endPos)
                
                // 如果项目部分在选择范围之前，保持原样
                if (currentPos < startPos) {
                    // When a CLOZE is split, its outer pieces get new ids so they never share the
                    // old one; TEXT pieces keep their id.
                    val beforePart = item.value.substring(0, startPos - currentPos)
                    if (beforePart.isNotEmpty()) {
                        newItems.add(item.copy(value = beforePart,
                                            id = if (item.type == ClozeItemType.CLOZE) generateClozeId() else item.id))
                    }
                }
                
                // 提取需要成为cloze的部分
                val clozePart = item.value.substring(overlapStart - currentPos, overlapEnd - currentPos)
                if (clozePart.isNotEmpty()) {
                    currentClozeContent.add(clozePart)
                    inCloze = true
                }
                
                // 如果项目部分在选择范围之后，保持原样
                if (itemEnd > endPos) {
                    // The cloze is written before the after part, so the order stays before,
                    // cloze, after.
                    if (inCloze && currentClozeContent.isNotEmpty()) {
                        newItems.add(ClozeItem.createCloze(currentClozeContent.joinToString(""), clozeId))
                        currentClozeContent.clear()
                        inCloze = false
                    }
                    val afterPart = item.value.substring(endPos - currentPos)
                    if (afterPart.isNotEmpty()) {
                        newItems.add(item.copy(value = afterPart,
                                            id = if (item.type == ClozeItemType.CLOZE) generateClozeId() else item.id))
                    }
                }
            }
            
            currentPos = itemEnd
        }
        
        // 处理剩余的cloze内容
        if (inCloze && currentClozeContent.isNotEmpty()) {
            newItems.add(ClozeItem.createCloze(currentClozeContent.joinToString(""), clozeId))
        }
        
        return Pair(newItems, clozeId)
    }
    /**
     * 移除cloze
     * @param items 当前的cloze项目列表
     * @param selectedText 选中的文本（用于验证）
     * @param startPos 开始位置
     * @param endPos 结束位置
     * @return 新的cloze项目列表
     */
    fun removeCloze(items: List<ClozeItem>, selectedText: String, startPos: Int, endPos: Int): List<ClozeItem> {
        // Walks the items with the same offset rules as createCloze, but each selected piece
        // becomes its own TEXT item, and neighbouring TEXT items are not merged.
        val newItems = mutableListOf<ClozeItem>()
        var currentPos = 0
        
        // 遍历所有项目，找到需要处理的范围
        for (item in items) {
            val itemEnd = currentPos + item.value.length
            
            // 如果项目完全在选择范围之前，直接添加
            if (itemEnd <= startPos) {
                newItems.add(item)
                currentPos = itemEnd
                continue
            }
            
            // 如果项目完全在选择范围之后，直接添加
            if (currentPos >= endPos) {
                newItems.add(item)
                currentPos = itemEnd
                continue
            }
            
            // 如果项目完全在选择范围内，cloze转换为text，其他项目直接添加
            if (currentPos >= startPos && itemEnd <= endPos) {
                // A CLOZE fully inside the range becomes TEXT built from its value; TEXT and
                // NEWLINE items are copied as they are.
                if (item.type == ClozeItemType.CLOZE) {
                    newItems.add(ClozeItem.createText(item.value))
                } else {
                    newItems.add(item)
                }
            } else if (item.type == ClozeItemType.NEWLINE) {
                // A NEWLINE only partly inside the range is kept as it is.
                newItems.add(item)
            } else {
                // 项目部分在选择范围内，需要分割
                val overlapStart = maxOf(currentPos, startPos)
                val overlapEnd = minOf(itemEnd, endPos)
                
                // 如果项目部分在选择范围之前，保持原样
                if (currentPos < startPos) {
                    val beforePart = item.value.substring(0, startPos - currentPos)
                    if (beforePart.isNotEmpty()) {
                        newItems.add(item.copy(value = beforePart,
                                            id = if (item.type == ClozeItemType.CLOZE) generateClozeId() else item.id))
                    }
                }
                
                // 提取需要转换为text的部分
                val clozePart = item.value.substring(overlapStart - currentPos, overlapEnd - currentPos)
                // Only the selected slice changes: CLOZE world at 0 with a range of 1 to 3 gives
                // CLOZE w with a new id, TEXT or, then CLOZE ld with a new id; a TEXT item split
                // this way becomes three TEXT items.
                if (clozePart.isNotEmpty()) {
                    newItems.add(ClozeItem.createText(clozePart))
                }
                
                // 如果项目部分在选择范围之后，保持原样
                if (itemEnd > endPos) {
                    val afterPart = item.value.substring(endPos - currentPos)
                    if (afterPart.isNotEmpty()) {
                        newItems.add(item.copy(value = afterPart,
                                            id = if (item.type == ClozeItemType.CLOZE) generateClozeId() else item.id))
                    }
                }
            }
            
            currentPos = itemEnd
        }
        
        return newItems
    }
    
    /**
     * 将cloze项目列表转换为文本，用于位置计算
     */
    fun itemsToText(items: List<ClozeItem>): String {
        // Each NEWLINE is written as \n, whatever its value holds.
        return items.joinToString("") { item ->
            when (item.type) {
                ClozeItemType.TEXT, ClozeItemType.CLOZE -> item.value
                ClozeItemType.NEWLINE -> "\n"
            }
        }
    }
    
    /**
     * 获取所有cloze的信息
     */
    fun getClozeInfo(items: List<ClozeItem>): List<ClozeInfo> {
        // Offsets sum item.value.length over every item type, as createCloze and removeCloze do; a
        // null id is reported as an empty string.
        val clozeInfo = mutableListOf<ClozeInfo>()
        var currentPos = 0
        
        for (item in items) {
            if (item.type == ClozeItemType.CLOZE) {
                clozeInfo.add(ClozeInfo(
                    id = item.id ?: "",
                    value = item.value,
                    startPos = currentPos,
                    endPos = currentPos + item.value.length
                ))
            }
            currentPos += item.value.length
        }
        
        return clozeInfo
    }
    
    /**
     * 验证选择范围是否有效
     */
    fun validateSelection(items: List<ClozeItem>, startPos: Int, endPos: Int): Pair<Boolean, String> {
        // Empty, reversed or negative ranges fail with empty text; e.g. a range of 5 to 5 returns
        // false.
        if (startPos >= endPos || startPos < 0) {
            return Pair(false, "")
        }
        
        val fullText = itemsToText(items)
        // A range ending past the built text fails; endPos equal to the length is allowed because
        // the end is exclusive.
        if (endPos > fullText.length) {
            return Pair(false, "")
        }
        
        // On success, the selected substring is returned together with the flag.
        val selectedText = fullText.substring(startPos, endPos)
        return Pair(selectedText.isNotEmpty(), selectedText)
    }
    
    /**
     * Cloze信息数据类
     */
    data class ClozeInfo(
        val id: String,
        val value: String,
        val startPos: Int,
        val endPos: Int
    )
}
