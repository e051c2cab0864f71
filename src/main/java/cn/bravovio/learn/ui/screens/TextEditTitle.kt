package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/**
 * Shows the editor screen's title as a fixed, bold Chinese label.
 */
@Composable
fun TextEditTitle() {
    Text("文本编辑器", fontWeight = FontWeight.Bold)
}
