/*
 * Composable slot lambda rendering the fixed string "隐私政策" through Material3 Text.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

val privacyPolicyTitle: @Composable (() -> Unit) = {
    Text(text = "隐私政策")
}
