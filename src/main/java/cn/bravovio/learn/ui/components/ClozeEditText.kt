/*
 * Wraps NativeClozeEditText for Compose as a two-way cloze editor. The factory builds the view
 * once and sets its hint, text listener and selection listener. On each text change, a fresh
 * ClozeHtmlProcessor parses the plain text into ClozeItem values, and those are passed up through
 * onItemsChange. On each recomposition, update pushes the current items back into the view with
 * setClozeItems.
 */
package cn.bravovio.learn.ui.components

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import cn.bravovio.learn.model.ClozeItem
import cn.bravovio.learn.util.ClozeHtmlProcessor

/**
 * 挖空编辑器主组件
 * 基于Android原生EditText实现
 */
@Composable
fun ClozeEditText(
    items: List<ClozeItem>,
    onItemsChange: (List<ClozeItem>) -> Unit,
    onSelectionChange: (start: Int, end: Int) -> Unit,
    modifier: Modifier = Modifier,
    hint: String = "请输入内容，选中文字后可以创建挖空..."
) {
    AndroidView(
        factory = { context ->
            createNativeEditText(hint, onItemsChange, onSelectionChange, context)
        },
        modifier = modifier,
        update = { editText ->
            applyClozeItems(items, editText)
        }
    )
}

private fun applyClozeItems(items: List<ClozeItem>, editText: NativeClozeEditText) {
    editText.setClozeItems(items)
}

private fun notifySelectionChanged(
    onSelectionChange: (start: Int, end: Int) -> Unit,
    start: Int,
    end: Int
) {
    onSelectionChange(start, end)
}

private fun notifyTextChanged(
    text: String,
    onItemsChange: (List<ClozeItem>) -> Unit
) {
    // A new processor is made for every edit, so no per-instance parsing state carries over
    // between changes.
    val clozeItems = ClozeHtmlProcessor().textToItems(text)
    onItemsChange(clozeItems)
}

private fun createNativeEditText(
    hint: String,
    onItemsChange: (List<ClozeItem>) -> Unit,
    onSelectionChange: (start: Int, end: Int) -> Unit,
    context: Context
): NativeClozeEditText {
    return NativeClozeEditText(context).apply {
        setHint(hint)
        setOnTextChangeListener { text ->
            notifyTextChanged(text, onItemsChange)
        }
        setOnSelectionChangeListener { start, end ->
            notifySelectionChanged(onSelectionChange, start, end)
        }
    }
}
