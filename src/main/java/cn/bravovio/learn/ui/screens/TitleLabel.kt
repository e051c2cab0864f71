package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * 标题标签
 */
val TitleLabel: @Composable () -> Unit = {
    Text("\u6807\u9898")
}
