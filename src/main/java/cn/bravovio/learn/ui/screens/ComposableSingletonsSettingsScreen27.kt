/*
 * Composable slot lambda rendering the fixed string "应用版本" through Material3 Text.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

val appVersionTitle: @Composable (() -> Unit) = {
    Text(text = "应用版本")
}
