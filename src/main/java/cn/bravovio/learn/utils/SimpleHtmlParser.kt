/*
 * Turns a string with simple tags into a tree of JSONObject nodes. Each node is either a text node
 * with type and content, or an element with tag, an empty attributes object and a children array.
 * parse trims the input and passes it to parseHtmlContent, which scans left to right for tags and
 * emits text between them. Element bodies go to createGenericElement, which recurses back into
 * parseHtmlContent when a body holds '<'. hide bodies are kept as raw text and are never parsed.
 * Any exception falls back to one text node holding the untrimmed input.
 */
package cn.bravovio.learn.utils

import org.json.JSONArray
import org.json.JSONObject

/**
 * 轻量级HTML parser
 */
class SimpleHtmlParser {
    
    /**
     * 解析HTML内容为JSON结构
     */
    fun parse(html: String): JSONObject {
        return try {
            parseHtmlContent(html.trim())
        } catch (e: Exception) {
            // 解析失败时返回纯文本
            createTextNode(html)
        }
    }
    
    private fun parseHtmlContent(content: String): JSONObject {
        // Whitespace-only input reaches here empty after the trim in parse and yields a text node
        // with empty content.
        if (content.isEmpty()) {
            return createTextNode("")
        }
        
        // 检查是否包含HTML标签
        if (!content.contains("<") || !content.contains(">")) {
            return createTextNode(content)
        }
        
        val children = JSONArray()
        var currentIndex = 0
        
        while (currentIndex < content.length) {
            // 寻找下一个标签
            val tagStart = content.indexOf('<', currentIndex)
            
            if (tagStart == -1) {
                // 没有更多标签，添加剩余文本
                val remainingText = content.substring(currentIndex)
                if (remainingText.isNotEmpty()) {
                    children.put(createTextNode(remainingText))
                }
                break
            }
            
            // 添加标签前的文本
            if (tagStart > currentIndex) {
                val textBefore = content.substring(currentIndex, tagStart)
                children.put(createTextNode(textBefore))
            }
            
            // 寻找标签结束
            val tagEnd = content.indexOf('>', tagStart)
            if (tagEnd == -1) {
                // 标签未闭合，当作文本处理
                val remainingText = content.substring(tagStart)
                children.put(createTextNode(remainingText))
                break
            }
            
            // This is the text between the brackets, e.g. "b class=x" for <b class=x>.
            val tagContent = content.substring(tagStart + 1, tagEnd)
            
            // 解析标签
            if (tagContent.startsWith("/")) {
                // 结束标签，跳过
                currentIndex = tagEnd + 1
                continue
            }
            
            // 提取标签名
            val tagName = tagContent.split(" ")[0].lowercase()
            
            // 处理特殊的hide标签
            if (tagName == "hide") {
                // The first "</hide>" after the opening tag ends the body, searched
                // case-sensitively. A <hide> with no closer is kept as the literal text "<hide>".
                val hideEnd = content.indexOf("</hide>", tagEnd)
                if (hideEnd != -1) {
                    val hideContent = content.substring(tagEnd + 1, hideEnd)
                    children.put(createHideElement(hideContent))
                    currentIndex = hideEnd + 7 // "</hide>"长度
                } else {
                    currentIndex = tagEnd + 1
                    children.put(createTextNode(content.substring(tagStart, tagEnd + 1)))
                }
                continue
            }
            
            // 处理其他标签
            val closeTag = "</$tagName>"
            val closeTagIndex = content.indexOf(closeTag, tagEnd)
            
            if (closeTagIndex != -1) {
                // 有匹配的结束标签
                val elementContent = content.substring(tagEnd + 1, closeTagIndex)
                children.put(createGenericElement(tagName, elementContent))
                currentIndex = closeTagIndex + closeTag.length
            } else {
                // 自闭合标签或无结束标签
                children.put(createGenericElement(tagName, ""))
                currentIndex = tagEnd + 1
            }
        }
        
        // 如果只有一个文本节点，直接返回该节点
        if (children.length() == 1) {
            val singleChild = children.getJSONObject(0)
            if (singleChild.getString("type") == "text") {
                return singleChild
            }
        }
        
        // 返回包装节点
        return JSONObject().apply {
            put("type", "element")
            put("tag", "div")
            put("attributes", JSONObject())
            put("children", children)
        }
    }
    
    private fun createTextNode(content: String): JSONObject {
        return JSONObject().apply {
            put("type", "text")
            put("content", content)
        }
    }
    
    private fun createHideElement(content: String): JSONObject {
        return JSONObject().apply {
            put("type", "element")
            put("tag", "hide")
            put("attributes", JSONObject())
            put("children", JSONArray().apply {
                put(createTextNode(content))
            })
        }
    }
    
    private fun createGenericElement(tagName: String, content: String): JSONObject {
        val children = if (content.isNotEmpty()) {
            // 递归解析内容
            if (content.contains("<")) {
                // 有HTML标签，递归解析
                JSONArray().apply {
                    // The body becomes a single child: the recursive result, which is a text node
                    // or a div wrapping several children.
                    put(parseHtmlContent(content))
                }
            } else {
                // 纯文本
                JSONArray().apply {
                    put(createTextNode(content))
                }
            }
        } else {
            JSONArray()
        }
        
        return JSONObject().apply {
            put("type", "element")
            put("tag", tagName)
            put("attributes", JSONObject())
            put("children", children)
        }
    }
}
