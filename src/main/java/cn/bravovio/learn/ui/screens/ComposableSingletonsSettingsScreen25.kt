/*
 * Composable slot lambda rendering the fixed string "了解社区行为准则和规范" as Text.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

val communityGuidelinesSubtitle: @Composable (() -> Unit) = {
    Text(text = "了解社区行为准则和规范")
}
