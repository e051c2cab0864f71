/*
 * Shows a fixed Chinese label asking to reset the privacy agreement state.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsSettingsScreen30 {
    @Composable
    operator fun invoke() {
        Text("重置隐私协议状态")
    }
}
