/*
 * Marks hidden spans ("blanks") in a document's content and reads them back. createBlank wraps a
 * character range of the raw content in <hide> and </hide>. extractBlanks finds those tags with a
 * regex and maps each one to offsets in the tag-free text. getPreviewText masks the document's
 * stored blank segments with underscores. Removal instead parses the content into a JSON tree
 * whose nodes have "type", "tag", "attributes" and "children" and are addressed by lists of child
 * indices from the root; it edits that tree in place through getNodeByPath and updateNodeByPath,
 * then turns it back into HTML with jsonToHtml.
 */
package cn.bravovio.learn.utils

import cn.bravovio.learn.model.BlankSegment
import cn.bravovio.learn.model.SelectionRange
import cn.bravovio.learn.model.TextDocument
import org.json.JSONArray
import org.json.JSONObject

/**
 * HTML挖空处理器
 * 支持标签格式的挖空功能：<hide>文本</hide>
 */
class HtmlBlankProcessor {

    /**
     * 创建挖空
     */
    fun createBlank(document: TextDocument, selectionRange: SelectionRange): TextDocument {
        // Offsets index the raw content, including any tags already in it, so a blank can be
        // placed inside or across earlier blanks.
        val content = document.content
        val start = selectionRange.startOffset
        val end = selectionRange.endOffset
        val selectedText = selectionRange.selectedText

        println("🔧 HtmlBlankProcessor.createBlank:")
        println("  原始内容: '$content'")
        println("  选择范围: $start-$end")
        println("  选择文本: '$selectedText'")

        // An empty selection (start == end) or one outside the content returns the same document
        // unchanged.
        if (start < 0 || end > content.length || start >= end) {
            println("❌ 选择范围无效")
            return document
        }

        // 获取实际选中的文本（确保一致性）
        val actualText = content.substring(start, end)
        // The mismatch is only logged; the tags are placed by offset, so the text actually wrapped
        // is actualText.
        if (actualText != selectedText) {
            println("⚠️ 选择文本不匹配，使用实际文本: '$actualText'")
        }

        // 在文本中插入挖空标签
        val newContent = StringBuilder(content).apply {
            // The closing tag goes in first so that start still points at the same character. For
            // "abcdef" with 1..3: inserting at 3 gives "abc</hide>def", then inserting at 1 gives
            // "a<hide>bc</hide>def".
            insert(end, "</hide>")
            insert(start, "<hide>")
        }.toString()

        println("✅ 新内容: '$newContent'")

        // copy keeps every other field, including blankSegments and jsonStructure, as they were.
        return document.copy(
            content = newContent,
            updatedAt = System.currentTimeMillis().toString()
        )
    }

    /**
     * 取消挖空
     */
    fun removeBlank(document: TextDocument, selectionRange: SelectionRange): TextDocument {
        // Removal works on the parsed tree rather than on the tag text that createBlank inserts.
        val jsonObject = htmlToJson(document.content)
        val startPath = selectionRange.startPath
        val endPath = selectionRange.endPath
        val startOffset = selectionRange.startOffset
        val endOffset = selectionRange.endOffset

        // 处理单节点选择
        val updatedJson = if (pathsEqual(startPath, endPath)) {
            removeBlankInSingleNode(jsonObject, startPath, startOffset, endOffset)
        } else {
            removeBlankAcrossNodes(jsonObject, startPath, startOffset, endPath, endOffset)
        }

        // Both the HTML content and the stored JSON structure are replaced, and both are produced
        // from the same edited tree.
        return document.copy(
            content = jsonToHtml(updatedJson),
            jsonStructure = updatedJson.toString()
        )
    }

    /**
     * 切换挖空状态（如果已有挖空则取消，否则添加）
     */
    fun toggleBlank(document: TextDocument, selectionRange: SelectionRange): TextDocument {
        val jsonContent = htmlToJson(document.content)
        // The check looks only at the nodes on the selection's start path, from depth 1 down to
        // the node itself; the root is not checked. If a hide tag or a "display: none" style is
        // found there, the selection is unhidden, otherwise it is wrapped.
        val hasHide = hasHideInSelection(jsonContent, selectionRange)

        return if (hasHide) {
            removeBlank(document, selectionRange)
        } else {
            createBlank(document, selectionRange)
        }
    }

    /**
     * 从文档中提取挖空信息
     */
    fun extractBlanks(document: TextDocument): List<BlankSegment> {
        val content = document.content
        val blanks = mutableListOf<BlankSegment>()

        println("🔍 extractBlanks:")
        println("  HTML内容: '$content'")

        // 使用正则表达式查找所有 <hide>内容</hide> 标签
        val regex = "<hide>(.*?)</hide>".toRegex(RegexOption.DOT_MATCHES_ALL)
        // The lazy match makes two tags in a row give two matches instead of one match spanning
        // both. DOTALL lets "." cross a line break, so a hide whose text spans lines is matched too.
        val matches = regex.findAll(content).toList()

        // The match is lazy, so "<hide>a</hide><hide>b</hide>" yields two matches.
        println("  找到 ${matches.size} 个匹配的 <hide> 标签")

        // 构建纯文本映射
        val plainText = content.replace("<hide>", "").replace("</hide>", "")
        // Every tag is stripped, so these plain offsets line up with the matches only when the
        // tags are not nested.
        println("  纯文本内容: '$plainText'")

        // 计算每个挖空在纯文本中的位置
        var tagOffset = 0  // 之前的挖空标签累计占用的长度

        // Each earlier match removed 13 tag characters. In "a<hide>bc</hide>d<hide>e</hide>" the
        // first match starts at 1 and maps to 1..3. The second starts at 17, and 17 - 13 = 4,
        // which maps to 4..5 ("e") in "abcde".
        matches.forEachIndexed { index, match ->
            val hiddenText = match.groupValues[1]
            val htmlStart = match.range.first
            val htmlEnd = match.range.last + 1

            // 计算在纯文本中的位置：减去前面标签所占的长度
            val plainTextStart = htmlStart - tagOffset
            // The end is derived from the hidden text's length, so opening and closing tags are
            // never measured separately.
            val plainTextEnd = plainTextStart + hiddenText.length

            println("  挖空 #$index:")
            println("    标签位置: $htmlStart-$htmlEnd")
            println("    纯文本位置: $plainTextStart-$plainTextEnd")
            println("    文本内容: '$hiddenText'")
            println("    标签前文本: '${content.substring(0, htmlStart)}'")
            println("    标签后文本: '${content.substring(htmlEnd)}'")

            // 验证纯文本位置
            if (plainTextStart >= 0 && plainTextEnd <= plainText.length) {
                // This check only logs; the segment is added whatever the outcome.
                val actualPlainText = plainText.substring(plainTextStart, plainTextEnd)
                println("    纯文本位置的内容: '$actualPlainText'")
                if (actualPlainText != hiddenText) {
                    println("    ⚠️ 警告: 纯文本位置的内容与挖空文本不匹配!")
                }
            } else {
                println("    ⚠️ 警告: 计算的纯文本位置超出范围!")
            }

            // Within one call, ids differ by the index suffix.
            val blankId = "blank_${System.currentTimeMillis()}_$index"
            // The path is always [0]. Offsets repeat startIndex and endIndex because the segment
            // describes flat plain text, not a tree node.
            blanks.add(
                BlankSegment(
                    id = blankId,
                    originalText = hiddenText,
                    startIndex = plainTextStart,  // 使用纯文本位置
                    endIndex = plainTextEnd,
                    isJsonFormat = false,
                    path = listOf(0),
                    startOffset = plainTextStart,
                    endOffset = plainTextEnd
                )
            )

            println("    ✅ 创建挖空 ID: $blankId")

            // "<hide>" 与 "</hide>" 共 13 个字符
            tagOffset += 13

            println("    累计标签偏移: $tagOffset")
        }

        println("  提取到 ${blanks.size} 个挖空段落")
        println("  纯文本长度: ${plainText.length}, 原始HTML长度: ${content.length}")

        val updatedDocument = document.copy(content = plainText)
        // Only the segment list is returned, and the caller's document is left unchanged.
        return blanks
    }

    /**
     * 获取预览文本（将挖空显示为占位符）
     */
    fun getPreviewText(document: TextDocument, blanksVisible: Boolean = false): String {
        // 使用记录的挖空段落信息
        val content = document.content
        // The stored segments are used, not the tags in content, so their indices must refer to
        // this exact content string.
        val blanks = document.blankSegments

        if (blanks.isEmpty() || blanksVisible) {
            return content
        }

        // 使用StringBuilder从后往前替换，避免位置偏移
        val builder = StringBuilder(content)
        // Going from right to left keeps earlier indices valid. A 12-character blank becomes 8
        // underscores, which shortens the text by 4, but only positions to its right move.
        blanks.sortedByDescending { it.startIndex }.forEach { blank ->
            val placeholder = "_".repeat(minOf(blank.originalText.length, 8))
            // StringBuilder.replace throws if startIndex is negative, past the length or past
            // endIndex; an endIndex past the length is cut to the length.
            builder.replace(blank.startIndex, blank.endIndex, placeholder)
        }

        return builder.toString()
    }

    // ========== HTML/JSON转换 ==========

    fun htmlToJson(htmlString: String): JSONObject {
        // The node shape read by every tree method in this class comes from
        // SimpleHtmlParser.parse.
        val parser = SimpleHtmlParser()
        return parser.parse(htmlString)
    }

    /**
     * The tree is walked recursively. Text content and attribute values are written out as they
     * are, and a node of any other type gives "". For example, a span with one text child "a" and
     * empty attributes gives "<span>a</span>".
     */
    fun jsonToHtml(jsonObject: JSONObject): String {
        return when (jsonObject.getString("type")) {
            "text" -> jsonObject.getString("content")
            "element" -> {
                val tag = jsonObject.getString("tag")
                val attributes = if (jsonObject.has("attributes")) {
                    buildAttributeString(jsonObject.getJSONObject("attributes"))
                } else ""
                val children = if (jsonObject.has("children")) {
                    buildChildrenHtml(jsonObject.getJSONArray("children"))
                } else ""

                buildString {
                    append("<$tag$attributes>")
                    append(children)
                    append("</$tag>")
                }
            }
            else -> ""
        }
    }

    // ========== 私有辅助方法 ==========

    /**
     * 检查指定范围内是否已有挖空
     */
    private fun hasHideInSelection(json: JSONObject, selectionRange: SelectionRange): Boolean {
        // 简化实现：检查起始路径上的节点是否有hide标签
        return isPathHasHideStyle(json, selectionRange.startPath)
    }

    /**
     * The prefixes of the path are checked from length 1 up to the full path. [0,2] checks [0],
     * then [0,2]. An empty path checks nothing and returns false.
     */
    private fun isPathHasHideStyle(json: JSONObject, path: List<Int>): Boolean {
        // 从根节点开始检查路径上的所有节点是否有hide标签
        for (i in 1..path.size) {
            // Missing nodes are skipped, so a path that runs past the tree's depth still checks
            // its valid upper levels.
            val currentPath = path.take(i)
            val node = getNodeByPath(json, currentPath)
            if (node != null && hasHideStyle(node)) {
                return true
            }
        }
        return false
    }

    /**
     * "tag" is read only for element nodes because of the short-circuit &&. The style test is an
     * exact substring, so "display:none" without the space does not count.
     */
    private fun hasHideStyle(node: JSONObject): Boolean {
        if (node.getString("type") == "element" && node.getString("tag") == "hide") {
            return true
        }
        if (node.has("attributes")) {
            val attributes = node.getJSONObject("attributes")
            if (attributes.has("style")) {
                val style = attributes.getString("style")
                if (style.contains("display: none")) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 获取节点通过路径
     */
    fun getNodeByPath(json: JSONObject, path: List<Int>): JSONObject? {
        // An empty path returns the root itself. An index past the end or a node without children
        // gives null. Any exception, such as one from a negative index or a child that is not an
        // object, is caught and also gives null.
        return try {
            var currentNode = json
            for (index in path) {
                if (currentNode.has("children")) {
                    val children = currentNode.getJSONArray("children")
                    if (index < children.length()) {
                        currentNode = children.getJSONObject(index)
                    } else {
                        return null
                    }
                } else {
                    return null
                }
            }
            currentNode
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 生成唯一挖空ID
     */
    private fun generateBlankId(): String {
        // The suffix is a random whole number from 0 to 999 that is added to the millisecond time.
        return "hide_${System.currentTimeMillis()}_${(Math.random() * 1000).toInt()}"
    }

    /**
     * 路径相等性检查
     */
    private fun pathsEqual(path1: List<Int>, path2: List<Int>): Boolean {
        // List equality compares the elements in order, so [0,1] and [0,1] are equal and [0,1] and
        // [1,0] are not.
        return path1 == path2
    }

    /**
     * 单节点内挖空
     */
    private fun createBlankInSingleNode(
        json: JSONObject,
        path: List<Int>,
        startOffset: Int,
        endOffset: Int
    ): JSONObject {
        // A path that resolves to no node leaves the tree unchanged.
        val node = getNodeByPath(json, path) ?: return json

        if (node.getString("type") != "text") {
            // A copy of the element is made, and its whole style is set to "display: none;", which
            // replaces any style it had.
            val modifiedNode = JSONObject(node.toString()).apply {
                if (!has("attributes")) put("attributes", JSONObject())
                getJSONObject("attributes").put("style", "display: none;")
            }
            updateNodeByPath(json, path, modifiedNode)
            return json
        }

        val content = node.getString("content")
        // The text node is replaced in the same slot by a span wrapper. "hello" with 1..3 becomes
        // span[text "h", hide[text "el"], text "lo"].
        val modifiedNode = createHideNode(content, startOffset, endOffset)
        updateNodeByPath(json, path, modifiedNode)
        return json
    }

    /**
     * 跨节点挖空
     */
    private fun createBlankAcrossNodes(
        json: JSONObject,
        startPath: List<Int>,
        startOffset: Int,
        endPath: List<Int>,
        endOffset: Int
    ): JSONObject {
        // The paths come in document order, from the start node to the end node.
        val paths = getPathsBetween(json, startPath, endPath)

        paths.forEach { path ->
            val node = getNodeByPath(json, path) ?: return@forEach

            // The end-path case is tested before the start-path case. The start and end nodes are
            // read with getString("content"), which throws JSONException if either one is not a
            // text node.
            when {
                pathsEqual(path, endPath) -> {
                    val content = node.getString("content")
                    val modifiedNode = createHideNode(content, 0, endOffset)
                    updateNodeByPath(json, path, modifiedNode)
                }
                pathsEqual(path, startPath) -> {
                    val content = node.getString("content")
                    val modifiedNode = createHideNode(content, startOffset, content.length)
                    updateNodeByPath(json, path, modifiedNode)
                }
                node.getString("type") == "text" -> {
                    val content = node.getString("content")
                    val modifiedNode = createHideNode(content, 0, content.length)
                    updateNodeByPath(json, path, modifiedNode)
                }
                else -> {
                    // 处理元素节点：添加隐藏样式
                    if (!node.has("attributes")) node.put("attributes", JSONObject())
                    // Here the node is changed in place and then written back to the same slot.
                    node.getJSONObject("attributes").put("style", "display: none;")
                    updateNodeByPath(json, path, node)
                }
            }
        }

        return json
    }

    private fun removeBlankInSingleNode(
        json: JSONObject,
        path: List<Int>,
        startOffset: Int,
        endOffset: Int
    ): JSONObject {
        // Shallower paths come before deeper ones, so each ancestor is unhidden before its
        // descendants are visited.
        val unHidePaths = getUnHidePaths(json, path, path).toList()

        // 先去掉指定路径的样式
        unHidePaths.forEach { actualPath ->
            removeHideFromNode(json, actualPath, path, path)
        }

        return json
    }

    private fun removeBlankAcrossNodes(
        json: JSONObject,
        startPath: List<Int>,
        startOffset: Int,
        endPath: List<Int>,
        endOffset: Int
    ): JSONObject {
        // startOffset and endOffset do not limit the unhiding, which works on whole nodes.
        val unHidePaths = getUnHidePaths(json, startPath, endPath)

        // 先去掉指定路径的样式
        unHidePaths.forEach { actualPath ->
            removeHideFromNode(json, actualPath, startPath, endPath)
        }

        return json
    }

    private fun getUnHidePaths(
        json: JSONObject,
        startPath: List<Int>,
        endPath: List<Int>
    ): List<List<Int>> {
        val paths = mutableListOf<List<Int>>()

        // 1. 找到公共祖先
        val commonParent = getCommonParentPath(startPath, endPath)

        // 2. 添加祖先路径
        for (i in 1..commonParent.size) {
            // Every prefix of the common parent is added, from depth 1 down, so hidden ancestors
            // are also unwrapped.
            paths.add(commonParent.take(i))
        }

        // A path that equals the common parent has no index at the next level, so 0 is used.
        var startIndex = if (startPath.size > commonParent.size) {
            startPath[commonParent.size]
        } else 0

        var endIndex = if (endPath.size > commonParent.size) {
            endPath[commonParent.size]
        } else 0

        // 3. 添加范围路径 + 所有子树路径
        for (index in startIndex..endIndex) {
            // For startPath [0,1,2] and endPath [0,3], the common parent is [0], and this adds
            // [0,1], [0,2] and [0,3]. If startIndex > endIndex, nothing is added.
            paths.add(commonParent + index)
        }

        // 4. 深度优先遍历查找所有子路径
        val lastLevelPaths = paths.filter { it.size == commonParent.size + 1 }
        // Only the range paths at the level just below the common parent seed the descent.
        return getSubPaths(json, paths, lastLevelPaths, startPath, endPath)
    }


    /**
     * One level is handled per call: the children of every seed path that isInPath accepts are
     * appended to the shared paths list and become the next seeds. The list is changed in place,
     * so the recursive call's return value is not needed. Recursion depth equals the tree depth
     * below the seeds.
     */
    private fun getSubPaths(json: JSONObject, paths: MutableList<List<Int>>, lastLevelPaths: List<List<Int>>, startPath: List<Int>, endPath: List<Int>): List<List<Int>> {
        val subPaths = arrayListOf<List<Int>>()

        // 添加空值检查
        lastLevelPaths.forEachIndexed { index, path ->
            val node = getNodeByPath(json, path) ?: return@forEachIndexed

            if (node.has("children")) {
                val childrenCount = node.getJSONArray("children").length()
                for (childIndex in 0 until childrenCount) {
                    val childPath = path + childIndex
                    if (isInPath(childPath, startPath, endPath)) {
                        paths.add(childPath)
                        subPaths.add(childPath)
                    }
                }
            }
        }
        if (subPaths.isNotEmpty()) {
            getSubPaths(json, paths, subPaths, startPath, endPath)
        }
        return paths
    }

    private fun isInPath(path: List<Int>, startPath: List<Int>, endPath: List<Int>): Boolean {
        return true // 简化实现
    }

    private fun isChildOfPaths(childPath: List<Int>, startPath: List<Int>, endPath: List<Int>): Boolean {
        // True only for strict descendants. [0,1,0] is under startPath [0,1], but [0,1] itself is
        // not.
        return (childPath.size > startPath.size && startPath == childPath.take(startPath.size)) ||
                (childPath.size > endPath.size && endPath == childPath.take(endPath.size))
    }

    private fun removeHideFromNode(
        json: JSONObject,
        nodePath: List<Int>,
        startPath: List<Int>,
        endPath: List<Int>
    ) {
        // Nodes without a hide tag or hide style are left untouched.
        val node = getNodeByPath(json, nodePath) ?: return

        if (hasHideStyle(node)) {
            // 1. 去掉自己的样式
            val cleanedNode = removeHideSelf(node)
            // The cleaned copy is written back before the children are re-hidden, so addHideToNode
            // edits the children of the new node.
            updateNodeByPath(json, nodePath, cleanedNode)

            // 2. 给符合条件的子节点重新添加隐藏
            if (node.has("children")) {
                // The child count is taken from the original node; removeHideSelf changes the tag
                // and style but not the children.
                val childrenCount = node.getJSONArray("children").length()
                for (childIndex in 0 until childrenCount) {
                    val childPath = nodePath + childIndex

                    // 子节点在路径内且不是起止路径的下级节点时，重新隐藏
                    if (isInPath(childPath, startPath,endPath) && !isChildOfPaths(childPath, startPath, endPath)) {
                        // Children lying strictly under the start or end path are not hidden again
                        // here.
                        addHideToNode(json, childPath)
                    }
                }
            }
        }
    }

    private fun addHideToNode(json: JSONObject, nodePath: List<Int>) {
        // A text node becomes an element, so its slot later holds a hide element instead of text.
        val node = getNodeByPath(json, nodePath) ?: return

        // A text node is wrapped in a new hide element placed in the same slot; an element gets a
        // copy with the hide style.
        val updatedNode = if (node.getString("type") == "text") {
            // 文本节点：包装在hide标签中
            JSONObject().apply {
                put("type", "element")
                put("tag", "hide")
                put("attributes", JSONObject())
                put("children", JSONArray().put(node))
            }
        } else {
            // 元素节点：添加style属性
            JSONObject(node.toString()).apply {
                addHideAttribute(this)
            }
        }

        updateNodeByPath(json, nodePath, updatedNode)
    }

    private fun addHideAttribute(node: JSONObject) {
        // This changes the given object directly, and any existing style is overwritten.
        if (!node.has("attributes")) {
            node.put("attributes", JSONObject())
        }
        node.getJSONObject("attributes").put("style", "display: none;")
    }

    private fun removeHideSelf(node: JSONObject): JSONObject {
        // The work is done on a deep copy made through the JSON string, so the node passed in is
        // not changed.
        val cleanedNode = JSONObject(node.toString())

        // 移除hide标签，转回普通元素
        if (cleanedNode.getString("type") == "element" &&
            cleanedNode.getString("tag") == "hide") {
            // The hide tag becomes a span, so the content stays wrapped but is no longer treated
            // as a blank.
            cleanedNode.put("tag", "span")
        }

        // 移除style属性
        if (cleanedNode.has("attributes")) {
            val attributes = cleanedNode.getJSONObject("attributes")
            if (attributes.has("style")) {
                val style = attributes.getString("style")
                // Only the exact text "display: none;" is removed: "color: red; display: none;"
                // becomes "color: red;". A style that becomes empty is removed completely.
                val newStyle = style.replace("display: none;", "").trim()
                if (newStyle.isEmpty()) {
                    attributes.remove("style")
                } else {
                    attributes.put("style", newStyle)
                }
            }
        }

        return cleanedNode
    }

    /**
     * 更新节点通过路径
     */
    private fun updateNodeByPath(json: JSONObject, path: List<Int>, newNode: JSONObject) {
        // An empty path would be the root, and the root cannot be replaced through its parent.
        if (path.isEmpty()) return

        // Unlike getNodeByPath, an intermediate index out of range here throws JSONException
        // instead of returning.
        var parentNode = json
        for (i in 0 until path.size - 1) {
            if (parentNode.has("children")) {
                val children = parentNode.getJSONArray("children")
                parentNode = children.getJSONObject(path[i])
            } else {
                return
            }
        }

        if (parentNode.has("children")) {
            val children = parentNode.getJSONArray("children")
            // JSONArray.put with an index replaces the element at that position.
            children.put(path.last(), newNode)
        }
    }

    private fun getCommonParentPath(path1: List<Int>, path2: List<Int>): List<Int> {
        // This is the longest shared prefix: [0,1,2] and [0,1,5] give [0,1], and [0,1] and [0,1,3]
        // give [0,1].
        val common = mutableListOf<Int>()
        val minSize = minOf(path1.size, path2.size)
        for (i in 0 until minSize) {
            if (path1[i] == path2[i]) common.add(path1[i]) else break
        }
        return common
    }

    /**
     * 获取两个路径之间的所有节点路径（深度优先）
     */
    fun getPathsBetween(
        json: JSONObject,
        startPath: List<Int>,
        endPath: List<Int>
    ): List<List<Int>> {
        // The list is built from the end backwards and then reversed. For startPath [0,1,1],
        // endPath [0,3,2] and a node [0,1] with 3 children, the result is [0,1,1], [0,1,2], [0,2],
        // [0,3,0], [0,3,1], [0,3,2].
        val paths = mutableListOf<List<Int>>()

        // 1. 找到公共祖先
        val commonParent = getCommonParentPath(startPath, endPath)

        // A path with no entry below the common parent uses index 0.
        val startIndex = if (startPath.size > commonParent.size) {
            startPath[commonParent.size]
        } else 0

        val endIndex = if (endPath.size > commonParent.size) {
            endPath[commonParent.size]
        } else 0

        // 2. 从结束节点向前添加路径
        addPathsFromEnd(paths, endPath, commonParent)

        // 3. 添加公共父节点中间的子节点
        if (endIndex - startIndex > 1) {
            // Only siblings strictly between the two branches are added, highest first, to match
            // the reversed build order.
            for (index in (endIndex - 1) downTo (startIndex + 1)) {
                paths.add(commonParent + index)
            }
        }

        // 4. 从开始节点向后添加路径
        addPathsFromStart(json, paths, startPath, commonParent)

        // Reversing the list puts the paths in order from start to end.
        return paths.reversed()
    }

    /**
     * 从结束节点向公共祖先添加路径
     */
    private fun addPathsFromEnd(
        paths: MutableList<List<Int>>,
        endPath: List<Int>,
        commonParent: List<Int>
    ) {
        // Each step moves to the previous sibling, or to the parent once the index reaches 0. From
        // [0,3,2] it adds [0,3,2], [0,3,1] and [0,3,0], then stops at [0,3], because a path one
        // level below the common parent is not added here.
        var currentPath = endPath.toMutableList()

        // The loop ends after every move up shortens the path to the common parent's size plus
        // one.
        while (currentPath.size > commonParent.size + 1) {
            paths.add(currentPath.toList())

            // 向前移动：减少路径的最后一个索引
            val lastIndex = currentPath.last()
            if (lastIndex != 0) {
                currentPath[currentPath.size - 1] = lastIndex - 1
            } else {
                // 向上移动一级
                currentPath = currentPath.dropLast(1).toMutableList()
            }
        }
    }

    /**
     * 从开始节点向公共祖先添加路径
     */
    private fun addPathsFromStart(
        json: JSONObject,
        paths: MutableList<List<Int>>,
        startPath: List<Int>,
        commonParent: List<Int>
    ) {
        // At each level from the branch under the common parent down to the start node's parent,
        // every later sibling of the start branch is added. The last index is added first, to fit
        // the final reversal.
        var currentPath = startPath.toList()

        // 从公共祖先向下遍历到开始节点的父级
        for (level in commonParent.size..startPath.size - 2) {
            val currentNodePath = currentPath.take(level + 1)
            val currentNode = getNodeByPath(json, currentNodePath)

            // A level whose node is missing or has no children adds nothing.
            if (currentNode?.has("children") == true) {
                val children = currentNode.getJSONArray("children")
                // This is the index of the start branch one level below currentNodePath; only
                // children after it are taken.
                val startIndex = currentPath[level + 1]

                // 倒序添加开始路径之后的兄弟节点
                for (childIndex in (children.length() - 1) downTo (startIndex + 1)) {
                    paths.add(currentNodePath + childIndex)
                }
            }
        }

        // 最后添加开始路径
        paths.add(startPath)
    }

    // HTML/JSON转换辅助方法
    private fun buildAttributeString(attributes: JSONObject): String {
        // Values are placed between double quotes with no escaping.
        val attrs = mutableListOf<String>()
        val keys = attributes.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = attributes.getString(key)
            attrs.add("$key=\"$value\"")
        }
        // The leading space lets the result go straight after the tag name; with no attributes,
        // the tag stays "<span>".
        return if (attrs.isNotEmpty()) " ${attrs.joinToString(" ")}" else ""
    }

    private fun buildChildrenHtml(children: JSONArray): String {
        val htmlBuilder = StringBuilder()
        for (i in 0 until children.length()) {
            val child = children.getJSONObject(i)
            // Children are concatenated in array order through the recursive jsonToHtml.
            htmlBuilder.append(jsonToHtml(child))
        }
        return htmlBuilder.toString()
    }

    private fun createTextNode(content: String): JSONObject {
        // This has the same text-node shape that jsonToHtml reads back.
        return JSONObject().apply {
            put("type", "text")
            put("content", content)
        }
    }

    private fun createHideNode(content: String, startOffset: Int, endOffset: Int): JSONObject {
        // The offsets must satisfy 0 <= start <= end <= length; otherwise substring throws.
        val beforeText = content.substring(0, startOffset)
        val hiddenText = content.substring(startOffset, endOffset)
        val afterText = content.substring(endOffset)

        val children = JSONArray().apply {
            if (beforeText.isNotEmpty()) put(createTextNode(beforeText))
            // Empty parts are left out, so start == end produces no hide child at all.
            if (hiddenText.isNotEmpty()) {
                put(JSONObject().apply {
                    put("type", "element")
                    put("tag", "hide")
                    put("attributes", JSONObject())
                    put("children", JSONArray().put(createTextNode(hiddenText)))
                })
            }
            if (afterText.isNotEmpty()) put(createTextNode(afterText))
        }

        // The wrapper is always a span with empty attributes, so "hello" with 1..3 renders as
        // "<span>h<hide>el</hide>lo</span>".
        return JSONObject().apply {
            put("type", "element")
            put("tag", "span")
            put("attributes", JSONObject())
            put("children", children)
        }
    }


}
