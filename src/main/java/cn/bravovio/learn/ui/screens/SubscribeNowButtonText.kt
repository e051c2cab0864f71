package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * 立即开通按钮文本
 */
val SubscribeNowButtonText: @Composable RowScope.() -> Unit = {
    Text("\u7acb\u5373\u5f00\u901a")
}
