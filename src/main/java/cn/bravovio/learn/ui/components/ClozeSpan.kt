/*
 * Background highlight span for one cloze in an EditText; it also keeps the cloze id and colour
 * slot so callers can look them up later.
 */
package cn.bravovio.learn.ui.components

import android.graphics.Color
import android.text.style.BackgroundColorSpan

/**
 * 挖空SPAN组件
 * 用于在EditText中显示挖空文本，带有高亮样式
 */
class ClozeSpan(
    private val clozeId: String,
    private val colorIndex: Int
) : BackgroundColorSpan(getClozeColor(colorIndex)) {
    
        companion object {
            // 挖空颜色列表
            private val clozeColors = intArrayOf(
                Color.parseColor("#FFF3CD"), // 柔和黄
                Color.parseColor("#D4EDDA"), // 柔和绿
                Color.parseColor("#D1ECF1"), // 柔和蓝
                Color.parseColor("#F8D7DA"), // 柔和红
                Color.parseColor("#E2E3E5"), // 柔和灰
                Color.parseColor("#E7F1FF")  // 柔和青
            )
            
            fun getClozeColor(colorIndex: Int): Int {
                // The index wraps around the six colours; for example, colorIndex 7 gives 7 % 6 =
                // 1, the soft green.
                return clozeColors[colorIndex % clozeColors.size]
            }
        }
    
    fun getClozeId(): String = clozeId
    fun getColorIndex(): Int = colorIndex
}
