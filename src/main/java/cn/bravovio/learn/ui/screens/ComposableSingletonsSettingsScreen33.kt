/*
 * Shows the fixed Chinese heading that means "about the app".
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsSettingsScreen33 {
    @Composable
    operator fun invoke() {
        Text("关于应用")
    }
}
