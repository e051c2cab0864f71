package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * 继续编辑按钮文本
 */
val ContinueEditingButtonText: @Composable RowScope.() -> Unit = {
    Text("\u7ee7\u7eed\u7f16\u8f91")
}
