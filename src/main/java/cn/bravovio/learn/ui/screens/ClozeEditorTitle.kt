package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/**
 * 挖空编辑器标题
 */
val ClozeEditorTitle: @Composable () -> Unit = {
    Text("\u6316\u7a7a\u7f16\u8f91\u5668", fontWeight = FontWeight.Bold)
}
