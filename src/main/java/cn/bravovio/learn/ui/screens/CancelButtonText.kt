package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * 取消按钮文本
 */
val CancelButtonText: @Composable RowScope.() -> Unit = {
    Text("\u53d6\u6d88")
}
