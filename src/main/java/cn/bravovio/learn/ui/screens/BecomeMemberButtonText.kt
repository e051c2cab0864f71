package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * 开通会员按钮文本
 */
val BecomeMemberButtonText: @Composable RowScope.() -> Unit = {
    Text("\u5f00\u901a\u4f1a\u5458")
}
