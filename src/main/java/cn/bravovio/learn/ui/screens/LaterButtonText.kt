package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * 稍后再说按钮文本
 */
val LaterButtonText: @Composable RowScope.() -> Unit = {
    Text("\u7a0d\u540e\u518d\u8bf4")
}
