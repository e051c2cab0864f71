/*
 * Composable slot lambda rendering the fixed string "推送设置" through Material3 Text.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

val pushSettingsTitle: @Composable (() -> Unit) = {
    Text(text = "推送设置")
}
