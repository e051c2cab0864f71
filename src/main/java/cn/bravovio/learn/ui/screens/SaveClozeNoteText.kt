package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * 保存挖空笔记按钮文本
 */
val SaveClozeNoteText: @Composable () -> Unit = {
    Text("\u4fdd\u5b58\u6316\u7a7a\u7b14\u8bb0")
}
