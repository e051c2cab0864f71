/*
 * Draws the Settings icon with a fixed content description and no size or tint, so Icon's default
 * size and colour apply.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object ProfileScreenLambda5 {
    @Composable
    operator fun invoke() {
        Icon(Icons.Default.Settings, contentDescription = "设置")
    }
}
