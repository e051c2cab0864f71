/*
 * Converts an HTML fragment into a SpannableStringBuilder: every tag is stripped to form the text,
 * then styles from <span> tags are laid over it as spans. parseHtml runs three passes over the raw
 * HTML on the same builder: inline bold, inline underline, and class names looked up in
 * StyleRegistry. Each pass locates a match's tag-free inner text in the plain text, starting from
 * the position that plainOffset maps the tag to, so repeated words get the right occurrence.
 */
package cn.bravovio.learn.ui.screens

import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan

/**
 * 自定义HTML解析器
 * 从<span>标签中解析自定义的字体格式、下划线、字体颜色和背景色
 */
class CustomHtmlParser {
    
    /**
     * 解析HTML内容，将自定义样式应用到文本
     * @param htmlContent HTML格式的文本内容
     * @return 应用了样式的SpannableStringBuilder
     */
    fun parseHtml(htmlContent: String): SpannableStringBuilder {
        val spannable = SpannableStringBuilder()
        
        // 先去除所有HTML标签，只保留纯文本
        val plainText = htmlContent.replace(Regex("<[^>]+>"), "")
        spannable.append(plainText)
        
        // 解析<span>标签中的自定义样式
        parseBoldStyle(htmlContent, plainText, spannable)
        parseUnderlineStyle(htmlContent, plainText, spannable)
        parseClassStyles(htmlContent, plainText, spannable)
        
        return spannable
    }
    
    /**
     * 解析粗体样式 <span style="font-weight: bold">
     */
    private fun parseBoldStyle(
        htmlContent: String,
        plainText: String,
        spannable: SpannableStringBuilder
    ) {
        // Matches any span tag whose attributes contain font-weight: bold, case-insensitively and
        // with any whitespace after the colon; the lazy group stops at the first </span>, and
        // DOT_MATCHES_ALL lets the content run over line breaks.
        val boldRegex = Regex("""<span[^>]*font-weight:\s*bold[^>]*>(.*?)</span>""", setOf(RegexOption.DOT_MATCHES_ALL, RegexOption.IGNORE_CASE))
        val matches = boldRegex.findAll(htmlContent)
        
        for (match in matches) {
            val innerText = match.groupValues[1]
            // Inner tags are stripped so the searched text matches the plain text character for
            // character.
            val cleanText = innerText.replace(Regex("<[^>]+>"), "")
            
            // The search starts at the plain-text position of the matched tag, so for "ab ab" with
            // the second "ab" bold, the second one gets the bold.
            val start = plainText.indexOf(cleanText, plainOffset(htmlContent, match.range.first))
            // indexOf returns -1 when the text is not found from that offset, and then no span is
            // set.
            if (start >= 0) {
                // For cleanText "ab" found at 3, end is 5, and the span covers indices 3 and 4.
                val end = start + cleanText.length
                spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }
    
    /**
     * 解析下划线样式 <span style="text-decoration: underline">
     */
    private fun parseUnderlineStyle(
        htmlContent: String,
        plainText: String,
        spannable: SpannableStringBuilder
    ) {
        val underlineRegex = Regex("""<span[^>]*text-decoration:\s*underline[^>]*>(.*?)</span>""", setOf(RegexOption.DOT_MATCHES_ALL, RegexOption.IGNORE_CASE))
        val matches = underlineRegex.findAll(htmlContent)
        
        for (match in matches) {
            val innerText = match.groupValues[1]
            val cleanText = innerText.replace(Regex("<[^>]+>"), "")
            
            // Same offset lookup as the bold pass, so underline lands on the occurrence at the
            // tag's position.
            val start = plainText.indexOf(cleanText, plainOffset(htmlContent, match.range.first))
            if (start >= 0) {
                val end = start + cleanText.length
                spannable.setSpan(
                    UnderlineSpan(),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }
    
    /**
     * 解析class样式，根据class名称应用预定义的样式
     */
    private fun parseClassStyles(
        htmlContent: String,
        plainText: String,
        spannable: SpannableStringBuilder
    ) {
        // 匹配 <span class="style-name">内容</span>
        val classRegex = Regex(
            """<span[^>]*class\s*=\s*["']([^"']+)["'][^>]*>(.*?)</span>""",
            setOf(RegexOption.DOT_MATCHES_ALL, RegexOption.IGNORE_CASE)
        )
        val matches = classRegex.findAll(htmlContent)
        
        for (match in matches) {
            // Trimming turns " note " into "note"; a value with several names, such as "a b",
            // stays one lookup key.
            val className = match.groupValues[1].trim()
            val innerText = match.groupValues[2]
            val cleanText = innerText.replace(Regex("<[^>]+>"), "")
            
            // 从StyleRegistry获取样式
            val style = StyleRegistry.getStyle(className)
            if (style != null) {
                val start = plainText.indexOf(cleanText, plainOffset(htmlContent, match.range.first))
                if (start >= 0) {
                    val end = start + cleanText.length
                    applyTextStyle(spannable, style, start, end)
                }
            }
        }
    }
    
    /**
     * 计算HTML中某位置之前的纯文本长度
     */
    private fun plainOffset(htmlContent: String, index: Int): Int =
        htmlContent.substring(0, index).replace(Regex("<[^>]+>"), "").length
    
    /**
     * 应用文本样式到Spannable
     */
    private fun applyTextStyle(
        spannable: SpannableStringBuilder,
        style: TextStyle,
        start: Int,
        end: Int
    ) {
        // Each flag and colour is checked on its own, so a style can add any combination of up to
        // five spans over the same range.
        if (style.isBold) {
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        if (style.isItalic) {
            spannable.setSpan(
                StyleSpan(Typeface.ITALIC),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        if (style.isUnderline) {
            spannable.setSpan(
                UnderlineSpan(),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // A null colour adds no span and leaves the text's default colour.
        style.textColor?.let { color ->
            spannable.setSpan(
                ForegroundColorSpan(color),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        style.backgroundColor?.let { color ->
            spannable.setSpan(
                BackgroundColorSpan(color),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
}
