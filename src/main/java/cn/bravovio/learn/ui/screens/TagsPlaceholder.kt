package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * 标签占位符
 */
val TagsPlaceholder: @Composable () -> Unit = {
    Text("\u82f1\u8bed, \u5355\u8bcd, \u7ec3\u4e60")
}
