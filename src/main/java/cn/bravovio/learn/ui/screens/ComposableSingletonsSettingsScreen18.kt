/*
 * Composable slot lambda rendering the fixed string "了解我们如何保护您的隐私" as Text.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

val privacyPolicySubtitle: @Composable (() -> Unit) = {
    Text(text = "了解我们如何保护您的隐私")
}
