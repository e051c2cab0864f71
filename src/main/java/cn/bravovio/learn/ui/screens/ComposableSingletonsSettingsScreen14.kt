/*
 * Composable slot lambda rendering the fixed string "意见反馈" through Material3 Text.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

val feedbackTitle: @Composable (() -> Unit) = {
    Text(text = "意见反馈")
}
