package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * 描述标签
 */
val DescriptionLabel: @Composable () -> Unit = {
    Text("\u63cf\u8ff0")
}
