/*
 * Composable slot lambda rendering the fixed string "管理个性化推荐设置" as Text.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

val recommendationSettingsSubtitle: @Composable (() -> Unit) = {
    Text(text = "管理个性化推荐设置")
}
