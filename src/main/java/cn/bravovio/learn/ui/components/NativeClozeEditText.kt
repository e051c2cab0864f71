package cn.bravovio.learn.ui.components

import android.content.Context
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.widget.EditText
import cn.bravovio.learn.model.ClozeItem
import cn.bravovio.learn.model.ClozeItemType

/**
 * The EditText behind ClozeEditText: shows cloze items as text, each cloze highlighted by a
 * ClozeSpan, and reports the user's text and selection changes.
 */
class NativeClozeEditText(context: Context) : EditText(context) {
    private var onTextChange: ((String) -> Unit)? = null
    private var onSelectionChange: ((Int, Int) -> Unit)? = null

    // True while items are being shown, so that is not reported as the user's edit.
    private var settingItems = false

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (!settingItems) onTextChange?.invoke(s?.toString().orEmpty())
            }
        })
    }

    fun setOnTextChangeListener(listener: (String) -> Unit) {
        onTextChange = listener
    }

    fun setOnSelectionChangeListener(listener: (Int, Int) -> Unit) {
        onSelectionChange = listener
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        onSelectionChange?.invoke(selStart, selEnd)
    }

    /** Shows the items; text that already reads the same is kept, with the cursor where it is. */
    fun setClozeItems(items: List<ClozeItem>) {
        val text = SpannableStringBuilder()
        var clozeIndex = 0
        for (item in items) {
            val start = text.length
            text.append(item.value)
            if (item.type == ClozeItemType.CLOZE) {
                text.setSpan(ClozeSpan(item.id.orEmpty(), clozeIndex++), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        if (text.toString() == getText()?.toString()) return
        settingItems = true
        setText(text)
        settingItems = false
    }
}
