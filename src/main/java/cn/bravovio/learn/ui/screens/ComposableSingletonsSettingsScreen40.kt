/*
 * Shows the fixed Chinese label that means "push test".
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsSettingsScreen40 {
    @Composable
    operator fun invoke() {
        Text("推送测试")
    }
}
