/*
 * Builds the native multi-line EditText that TextEditContent embeds. It is prefilled with styled
 * text that CustomHtmlParser produces from sample markup mixing class-based spans with an
 * inline-style span.
 */
package cn.bravovio.learn.ui.screens

import android.content.Context
import android.widget.EditText
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/**
 * Each call returns a new EditText bound to the given context, so AndroidView's one-time factory
 * is the place to call it.
 */
fun createEditText(context: Context): EditText {
    val editText = EditText(context).apply {
        // 设置初始HTML内容
        setText(
            CustomHtmlParser().parseHtml(
                """
                <span class="title">这是标题样式的文本</span>
                
                <span class="highlight">这是高亮样式的文本</span>
                
                <span class="important">这是重要样式的文本</span>
                
                <span class="quote">这是引用样式的文本</span>
                
                <span class="code">这是代码样式的文本</span>
                
                还可以混合使用：
                <span style="font-weight: bold;">传统CSS样式</span> 和 <span class="highlight">class样式</span>
            """.trimIndent()
            )
        )

        // 设置基本样式
        textSize = 16f
        // Padding here is in raw pixels, not dp, so its visible size changes with screen density.
        setPadding(32, 32, 32, 32)
        // Compose Color values are converted to ARGB ints because the View setters take ints.
        setTextColor(Color(0xFF2E2E2E).toArgb())
        setBackgroundColor(Color(0xFFF5F5F5).toArgb())

        // 设置文本属性
        isSingleLine = false
        // Adding the multi-line flag to the text class lets Enter insert line breaks instead of
        // finishing input.
        inputType = android.text.InputType.TYPE_CLASS_TEXT or
                android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE

        // 设置滚动
        isVerticalScrollBarEnabled = true

        // 设置选择颜色
        highlightColor = Color(0xFF1976D2).copy(alpha = 0.3f).toArgb()
    }
    // The caller owns the returned view, and no reference to it is kept here.
    return editText
}
