/*
 * Wraps EditText so that every selection change is turned into the selected substring and logged.
 * When the selection is non-empty, the style spans inside it are summarised in a short Toast; when
 * the selection is collapsed, only the caret position is logged. In every case the optional
 * callback runs last, so callers can react without subclassing.
 */
package cn.bravovio.learn.ui.screens

import android.content.Context
import android.graphics.Typeface
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.util.Log
import android.widget.EditText
import android.widget.Toast

class SelectionAwareEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : EditText(context, attrs, defStyleAttr) {

    /**
     * Receives an empty string when nothing is selected; start and end are passed unordered,
     * exactly as the framework reported them.
     */
    var onSelectionChangedListener: ((selectedText: String, start: Int, end: Int) -> Unit)? = null

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)

        // A backwards selection reports start after end, so min/max order the bounds; for example,
        // 8 and 3 become subSequence(3, 8).
        val selectedText = if (selStart != selEnd && text != null) {
            text.subSequence(minOf(selStart, selEnd), maxOf(selStart, selEnd)).toString()
        } else {
            ""
        }

        Log.d("SelectionAware", "选择变化 - 开始位置: $selStart, 结束位置: $selEnd, 选中文本: '$selectedText'")

        if (selectedText.isNotEmpty()) {
            val spannable = text
            if (spannable != null) {
                // Any::class.java fetches every span type; mapNotNull below keeps only the
                // recognised ones.
                val spans = spannable.getSpans(selStart, selEnd, Any::class.java)
                val styles = spans.mapNotNull { span ->
                    when (span) {
                        is StyleSpan -> {
                            // A StyleSpan with NORMAL style maps to null and is dropped.
                            when (span.style) {
                                Typeface.BOLD -> "粗体"
                                Typeface.ITALIC -> "斜体"
                                Typeface.BOLD_ITALIC -> "粗斜体"
                                else -> null
                            }
                        }
                        is UnderlineSpan -> "下划线"
                        else -> null
                    }
                }

                // Each matching span adds its own entry, so overlapping spans of the same kind
                // repeat a label.
                val styleText = if (styles.isNotEmpty()) styles.joinToString(", ") else "无样式"
                Log.d("SelectionAware", "选中文本样式: $styleText")

                Toast.makeText(context, "选中: $selectedText (样式: $styleText)", Toast.LENGTH_SHORT)
                    .show()
            }
        } else if (selStart == selEnd) {
            Log.d("SelectionAware", "光标位置: $selStart")
        }

        onSelectionChangedListener?.invoke(selectedText, selStart, selEnd)
    }
}
