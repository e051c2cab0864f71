/*
 * Composable slot lambda rendering the fixed string "社区规范" through Material3 Text.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

val communityGuidelinesTitle: @Composable (() -> Unit) = {
    Text(text = "社区规范")
}
