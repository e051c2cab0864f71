/*
 * Converts between cloze-marked HTML and a flat list of ClozeItem values of type TEXT, NEWLINE or
 * CLOZE. htmlToJson runs cleanHtml, then fixClozeTagsHTML, then walks each cloze tag pair. It
 * hands the text between pairs to processTextWithNewlines and each pair's content to
 * processClozeWithNewlines. At the end it drops any TEXT or CLOZE item that still contains cloze
 * tag text. jsonToHtml goes the other way and writes an opening div for each NEWLINE, which
 * cleanHtml reads back as a line break; ids are a millisecond time plus clozeIdCounter, a counter
 * that ClozePositionProcessor also advances.
 */
package cn.bravovio.learn.util

import cn.bravovio.learn.model.ClozeItem
import cn.bravovio.learn.model.ClozeItemType
import java.util.concurrent.atomic.AtomicLong
import java.util.regex.Pattern
import kotlin.text.RegexOption

// Shared with ClozePositionProcessor, so ids made by the two never repeat each other.
internal val clozeIdCounter = AtomicLong(0)

/**
 * Cloze HTML处理器
 * 负责HTML与JSON格式之间的转换
 */
class ClozeHtmlProcessor {

    /**
     * 清理HTML内容
     * 输入：原始HTML字符串，包含各种标签和样式
     * 输出：清理后的文本，保留cloze标签
     * 
     * 处理逻辑：
     * 1. div开始标签转换为换行符，结束标签去除
     * 2. 内联标签、span等去除但保留内容
     * 3. 去除img标签，表格标签转换为换行
     * 4. 块级标签内容前后添加换行
     * 5. 去除script、style、noscript标签及其内容
     * 6. 去除除cloze以外的所有HTML标签
     * 7. 替换HTML实体
     * 8. 删除行末尾空格、行首空格，清理首尾空白
     */
    private fun cleanHtml(html: String): String {
        // Order matters here: block tags become newlines before the catch-all tag removal, and
        // entities are decoded only after all tags are gone, so escaped text such as &lt;b&gt;
        // ends as a literal <b> instead of being stripped.
        var cleaned = html
    
        // 处理div标签：开始标签转换为换行符，结束标签去除
        cleaned = cleaned.replace("<div[^>]*>".toRegex(), "\n")
        // Closing divs add nothing because the newline was already added at the opening tag;
        // jsonToHtml writes only opening <div> tags, so each one reads back as exactly one \n.
        cleaned = cleaned.replace("</div>".toRegex(), "")
        cleaned = cleaned.replace("<br\\s*/?>".toRegex(), "\n")
        cleaned = cleaned.replace("<p[^>]*>".toRegex(), "\n")
        // Paragraphs get a newline on both sides, so <p>a</p> becomes \na\n; runs of three or more
        // newlines are shrunk further down.
        cleaned = cleaned.replace("</p>".toRegex(), "\n")
        cleaned = cleaned.replace("<h[1-6][^>]*>".toRegex(), "\n")
        cleaned = cleaned.replace("<li[^>]*>".toRegex(), "\n")
        cleaned = cleaned.replace("</h[1-6]>".toRegex(), "")
        cleaned = cleaned.replace("</li>".toRegex(), "")
        
        // 去除内联标签但保留内容（加粗、斜体、下划线等）
        cleaned = cleaned.replace("<(b|strong|i|em|u|s|strike|del|ins|sub|sup|small|big|tt|code|kbd|samp|var)[^>]*?>(.*?)</\\1>".toRegex(), "$2")
        
        // 去除span标签但保留内容
        cleaned = cleaned.replace("<span[^>]*?>(.*?)</span>".toRegex(), "$1")
        // Without DOT_MATCHES_ALL these paired patterns cannot span a newline; such tags are left
        // here and removed later by the catch-all pattern, which keeps their text.
        cleaned = cleaned.replace("<font[^>]*?>(.*?)</font>".toRegex(), "$1")
        cleaned = cleaned.replace("<a[^>]*?>(.*?)</a>".toRegex(), "$1")
        
        // 去除img标签
        cleaned = cleaned.replace("<img[^>]*>".toRegex(), "")
        
        // 处理表格标签：开始标签转换为换行，结束标签去除
        cleaned = cleaned.replace("<(table|tbody|thead|tfoot|tr)[^>]*?>".toRegex(), "\n")
        cleaned = cleaned.replace("</(table|tbody|thead|tfoot|tr)>".toRegex(), "")
        
        // Cells become spaces so values in one row stay apart: <td>a</td><td>b</td> gives " a  b
        // ", which the space collapsing below turns into " a b ".
        cleaned = cleaned.replace("<(td|th)[^>]*?>".toRegex(), " ")
        cleaned = cleaned.replace("</(td|th)>".toRegex(), " ")
        
        // 块级标签：保留内容并在前后添加换行
        cleaned = cleaned.replace("<(section|article|header|footer|nav|aside|main|address|blockquote|pre)[^>]*?>(.*?)</\\1>".toRegex(), "\n$2\n")
        cleaned= cleaned.replace("<(mark|cite|q|dfn|abbr|time)[^>]*?>(.*?)</\\1>".toRegex(), "$2")
        cleaned= cleaned.replace("<(form|fieldset|legend|label|input|textarea|select|option|button)[^>]*?>(.*?)</\\1>".toRegex(), "$2")
        
        // 去除空元素标签
        cleaned = cleaned.replace("<(input|br|hr|img|meta|link)[^>]*>".toRegex(), "")
        
        // 去除script和style标签及其内容
        cleaned = cleaned.replace("<script[^>]*?>[\\s\\S]*?</script>".toRegex(RegexOption.IGNORE_CASE), "")
        // These run before the catch-all tag removal, so the content of script, style and noscript
        // is dropped as well as the tags; [\s\S] lets that content span newlines.
        cleaned = cleaned.replace("<style[^>]*?>[\\s\\S]*?</style>".toRegex(RegexOption.IGNORE_CASE), "")
        cleaned = cleaned.replace("<noscript[^>]*?>[\\s\\S]*?</noscript>".toRegex(RegexOption.IGNORE_CASE), "")
        
        // 去除除cloze以外的所有HTML标签
        cleaned = cleaned.replace("<(?!cloze\\b|/cloze\\b)[^>]+>".toRegex(), "")
        
        // 替换HTML实体
        cleaned= cleaned.replace("&nbsp;", " ")
        cleaned = cleaned.replace("&amp;", "&")
        cleaned= cleaned.replace("&lt;", "<")
        cleaned = cleaned.replace("&gt;", ">")
        cleaned= cleaned.replace("&quot;", "\"")
        cleaned= cleaned.replace("&#39;", "'")
        cleaned = cleaned.replace("&hellip;", "…")
        cleaned= cleaned.replace("&mdash;", "—")
        cleaned= cleaned.replace("&ndash;", "–")
        cleaned= cleaned.replace("&rsquo;", "'")
        cleaned= cleaned.replace("&lsquo;", "'")
        cleaned= cleaned.replace("&ldquo;", "\"")
        cleaned= cleaned.replace("&rdquo;", "\"")
        // Only runs of bare \n are seen here, so at most one empty line survives: \n\n\n\n becomes
        // \n\n.
        cleaned = cleaned.replace("\n{3,}".toRegex(), "\n\n")
        // Any run of spaces or tabs becomes one space, including spaces decoded from &nbsp;, so
        // text that jsonToHtml saved as a&nbsp;&nbsp;b reads back as a b.
        cleaned = cleaned.replace("[ \t]+".toRegex(), " ")
        
        // 删除行首的空格
        cleaned = cleaned.replace("\n ".toRegex(), "\n")
        
        // 删除行末尾的空格,重要
        cleaned = cleaned.replace(" \n".toRegex(), "\n")
        
        // 清理行首尾空白
        cleaned = cleaned.trim()
        
        // 删除开头的换行符
        if (cleaned.startsWith("\n")) {
            cleaned = cleaned.substring(1)
        }
        
        return cleaned
    }
    
    /**
     * 修复cloze标签结构问题
     * 保留完整配对的cloze标签，去除不成对的cloze标签
     */
    private fun fixClozeTagsHTML(html: String): String {
        // The three counts decide the path; the early return needs every opening tag to be closed
        // by the nearest following </cloze>, with no stray tags left over.
        var fixedHtml = html
        
        // 0. 优先检查标签结构问题
        val completePairs = "<cloze[^>]*>.*?</cloze>".toRegex(RegexOption.DOT_MATCHES_ALL).findAll(html).count()
        val openTags = "<cloze[^>]*>".toRegex().findAll(html).count()
        val closeTags = "</cloze>".toRegex().findAll(html).count()
        
        // 如果标签结构完全正确，直接返回
        if (openTags == closeTags && openTags == completePairs) {
            return fixedHtml.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&")
        }
        
        // 只有在标签结构有问题时才输出日志
        println("🔧 检测到cloze标签结构问题，开始修复: completePairs=$completePairs, openTags=$openTags, closeTags=$closeTags")
        
        // 2. 处理标签结构问题
        if (completePairs > 0) {
            // 保护完整的cloze标签
            val protectedClozes = "<cloze[^>]*>.*?</cloze>".toRegex(RegexOption.DOT_MATCHES_ALL).findAll(html).map { it.value }.toList()
            // Each complete pair is swapped, left to right, for a numbered placeholder;
            // replaceFirst takes the earliest remaining copy, so repeated identical pairs still
            // get distinct slots.
            protectedClozes.forEachIndexed { index, cloze ->
                fixedHtml = fixedHtml.replaceFirst(cloze, "___CLOZE_${index}___")
            }
            // With the pairs hidden, every remaining tag is stray and is removed while its text is
            // kept; e.g. a</cloze><cloze id="x">b</cloze> counts 1 pair, 1 open and 2 closes, and
            // ends as a<cloze id="x">b</cloze>.
            fixedHtml = fixedHtml.replace("</?cloze[^>]*>".toRegex(), "")
            protectedClozes.forEachIndexed { index, cloze ->
                fixedHtml = fixedHtml.replace("___CLOZE_${index}___", cloze)
            }
        } else {
            // With no complete pair, every cloze tag is removed and its content stays as plain
            // text.
            fixedHtml = fixedHtml.replace("</?cloze[^>]*>".toRegex(), "")
        }
        
        return fixedHtml.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&")
    }
    
    /**
     * 生成cloze ID
     * 使用时间戳+序号确保唯一性
     */
    private fun generateClozeId(): String {
        // The millisecond time alone can repeat; the counter suffix, shared by both processors,
        // keeps ids made in the same millisecond distinct.
        return "${System.currentTimeMillis()}_${clozeIdCounter.incrementAndGet()}"
    }
    
    /**
     * 处理包含换行符的cloze内容
     * 输入：cloze内容字符串，可能包含换行符；clozeId：cloze ID
     * 输出：将cloze内容转换为ClozeItem列表，平铺结构
     * 逻辑：按换行符分割，每行转换为一个平铺的cloze项目，有换行符的地方添加NEWLINE项目
     * 第一个cloze项目使用传入的clozeId，后续使用生成的随机ID
     */
    private fun processClozeWithNewlines(content: String, clozeId: String, result: MutableList<ClozeItem>) {
        if (content.isEmpty()) return
        
        // Splitting "a\n\nb" gives [a, , b], which yields CLOZE a with clozeId, NEWLINE, NEWLINE,
        // then CLOZE b with a fresh id; an empty line adds no item but keeps its line break.
        val lines = content.split(*charArrayOf('\n'))
        
        lines.forEachIndexed { index, line ->
            if (line.isNotEmpty()) {
                // 第一个cloze项目使用传入的ID（与HTML扫描的ID匹配）
                val currentClozeId = if (index == 0) clozeId else generateClozeId()
                // Only the line at index 0 takes the passed id, so for content "\nb" that id goes
                // unused and b gets a new one.
                result.add(ClozeItem.createCloze(line, currentClozeId))
            }
            
            // 添加换行符（除了最后一行）
            if (index < lines.size - 1) {
                result.add(ClozeItem.createNewline())
            }
        }
    }
    
    /**
     * 处理普通文本（按换行符分割）
     * 输入：纯文本字符串；result：结果列表
     * 输出：将文本分割为TEXT项目，保留换行符
     */
    private fun processTextWithNewlines(text: String, result: MutableList<ClozeItem>) {
        if (text.isEmpty()) return
        
        // A trailing newline leaves a final empty piece, so "x\n" yields TEXT x, then NEWLINE, and
        // nothing after it.
        val lines = text.split(*charArrayOf('\n'))
        
        lines.forEachIndexed { index, line ->
            if (line.isNotEmpty()) {
                result.add(ClozeItem.createText(line))
            }
            
            // 添加换行符（除了最后一行）
            if (index < lines.size - 1) {
                result.add(ClozeItem.createNewline())
            }
        }
    }
    
    /**
     * HTML到JSON的转换
     * 输入：包含cloze标签的HTML字符串
     * 输出：ClozeItem列表，用于应用内部处理
     * 
     * 处理逻辑：
     * 1. 清理HTML内容：去除cloze以外的HTML标签，保留cloze内容和纯文本
     * 2. 修复cloze标签结构
     * 3. 扫描所有cloze标签，cloze内容分行时第一个使用原始ID，其余使用随机ID
     * 4. 将换行符转换为NEWLINE类型的ClozeItem
     * 5. 保持其他文本不变
     * 6. 过滤掉匹配的TEXT/CLOZE项目
     */
    fun htmlToJson(html: String): List<ClozeItem> {
        // Empty input returns at once; whitespace-only input still goes through cleanHtml, whose
        // trim leaves an empty string and so no items.
        if (html.isEmpty()) return emptyList()
        val items = mutableListOf<ClozeItem>()
        
        // 1. 首先清理HTML内容
        var cleanedHtml = cleanHtml(html)
         // 3. 修复cloze标签结构问题
        cleanedHtml = fixClozeTagsHTML(cleanedHtml!!)
        
        // 4. 直接处理cloze标签
        val clozePattern = Pattern.compile("<cloze([^>]*)>(.*?)</cloze>", Pattern.DOTALL)
        // DOTALL with a lazy body pairs each opening tag with the nearest </cloze>, even across
        // lines; group 1 holds the attributes and group 2 the content.
        val clozeMatcher = clozePattern.matcher(cleanedHtml)
        
        // lastEnd marks where the previous pair ended, so the text between pairs, and after the
        // last pair, is emitted in document order.
        var lastEnd = 0
        
        while (clozeMatcher.find()) {
            // 添加cloze之前的文本（按换行符分割）
            val beforeCloze = cleanedHtml.substring(lastEnd, clozeMatcher.start())
            if (beforeCloze.isNotEmpty()) {
                processTextWithNewlines(beforeCloze, items)
            }
            
            // 提取cloze ID（从HTML扫描）
            val attributes = clozeMatcher.group(1) ?: ""
            // Only a double-quoted id attribute is read; a tag without one gets a freshly
            // generated id.
            val clozeIdPattern = Pattern.compile("id=\"([^\"]*)\"")
            val clozeIdMatcher = clozeIdPattern.matcher(attributes)
            val htmlClozeId = if (clozeIdMatcher.find()) {
                clozeIdMatcher.group(1)
            } else {
                generateClozeId() // 如果HTML中没有ID，生成新的
            }
            
            // 处理cloze内容（按换行符分割）
            val clozeContent = clozeMatcher.group(2) ?: ""
            val safeClozeId = htmlClozeId ?: generateClozeId()
            processClozeWithNewlines(clozeContent, safeClozeId, items)
            
            lastEnd = clozeMatcher.end()
        }
        
        // 添加最后一个cloze之后的文本（按换行符分割）
        val afterLastCloze = cleanedHtml.substring(lastEnd)
        if (afterLastCloze.isNotEmpty()) {
            processTextWithNewlines(afterLastCloze, items)
        }
        
        // 5. 验证最终结果（过滤掉匹配的TEXT/CLOZE项目并输出日志）
        val filteredItems = items.filter { item ->
            if (item.type == ClozeItemType.TEXT || item.type == ClozeItemType.CLOZE) {
                // Any TEXT or CLOZE item whose value still holds cloze tag text, such as content
                // left behind by nested tags, is dropped whole and logged; NEWLINE items always
                // pass.
                val matched = Pattern.compile("</?cloze[^>]*>").matcher(item.value).find()
                if (matched) {
                    println("🚨 检测到包含HTML标签的文本项: $item")
                    false
                } else {
                    true
                }
            } else {
                true
            }
        }
        
        return filteredItems
    }
    
    /**
     * 文本转义为HTML：&、<、> 转为实体，cleanHtml 读回时还原
     */
    private fun escapeHtml(text: String): String =
        text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")

    /**
     * JSON到HTML的转换
     * 输入：ClozeItem列表
     * 输出：HTML字符串，用于保存到HTML文件
     * 
     * 处理逻辑：
     * 1. TEXT：&、<、> 转义，空格转为&nbsp;后输出
     * 2. NEWLINE：后面还有元素时转换为<div>
     * 3. CLOZE：生成cloze标签，自动添加颜色属性（轮流使用colorIndex 0-5）
     * 
     * 颜色分配机制：
     * - colorIndex轮流使用0-5，按顺序分配
     * - 过渡到下一个cloze时，颜色轮流变化
     */
    fun jsonToHtml(items: List<ClozeItem>): String {
        val html = mutableListOf<String>()
        // colorIndex advances only on CLOZE items, so TEXT and NEWLINE do not shift the colors,
        // and the seventh cloze gets data-color 0 again.
        var colorIndex = 0 // 全局颜色索引，从0开始
        
        items.forEachIndexed { index, item ->
            when (item.type) {
                ClozeItemType.TEXT -> {
                    // Escaping runs before the space replacement; in the other order each &nbsp;
                    // would become &amp;nbsp;.
                    html.add(escapeHtml(item.value).replace(" ","&nbsp;"))
                }
                ClozeItemType.NEWLINE -> {
                    // 仅在不是最后一个元素时追加换行，避免末尾多余的<div>
                    if (items.getOrNull(index + 1) != null) {
                        html.add("<div>")
                    }
                }
                ClozeItemType.CLOZE -> {
                    // cloze项目，生成cloze标签，自动分配颜色
                    val currentColorIndex = colorIndex % 6 // 确保索引在0-5之间
                    colorIndex++ // 轮流变化颜色
                    val innerv= escapeHtml(item.value).replace(" ","&nbsp;")
                        //判断item.value为空白字符
                    val isSpace= item.value.trim().isEmpty()
                    val dataSpaceOnly = if (isSpace) " data-space-only=\"true\"" else ""
                    html.add("""<cloze id="${item.id}" data-color="$currentColorIndex"$dataSpaceOnly>$innerv</cloze>""")
                }
            }
        }
        
        // Parts are joined with no separator, so the line breaks exist only as the <div> tags.
        return html.joinToString("")
    }
    
    /**
     * 将普通文本转换为ClozeItem列表
     * 输入：纯文本字符串
     * 输出：ClozeItem列表，按换行符分割处理
     * 
     * 处理逻辑：
     * 1. 按换行符分割文本
     * 2. 每行作为一个TEXT项目
     * 3. 换行符作为NEWLINE项目
     */
    fun textToItems(text: String): List<ClozeItem> {
        // Splits the same way as processTextWithNewlines: "a\nb" gives TEXT a, NEWLINE, TEXT b,
        // and empty text gives an empty list.
        if (text.isEmpty()) return emptyList()
        
        val items = mutableListOf<ClozeItem>()
        val lines = text.split(*charArrayOf('\n'))
        
        lines.forEachIndexed { index, line ->
            if (line.isNotEmpty()) {
                items.add(ClozeItem.createText(line))
            }
            
            // 添加换行符（除了最后一行）
            if (index < lines.size - 1) {
                items.add(ClozeItem.createNewline())
            }
        }
        
        return items
    }
}
