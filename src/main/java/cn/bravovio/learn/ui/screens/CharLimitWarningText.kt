package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * 字数限制警告文本
 */
val CharLimitWarningText: @Composable () -> Unit = {
    Text("\u5b57\u6570\u8d85\u9650\u63d0\u9192")
}
