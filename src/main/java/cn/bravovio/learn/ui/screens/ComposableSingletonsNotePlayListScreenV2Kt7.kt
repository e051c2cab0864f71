package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Label of the close button.
internal val closeButtonText: @Composable RowScope.() -> Unit = {
    Text("关闭")
}
