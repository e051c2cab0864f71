/*
 * Composable slot lambda rendering the fixed string "向我们反馈问题或建议" as Text.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

val feedbackSubtitle: @Composable (() -> Unit) = {
    Text(text = "向我们反馈问题或建议")
}
