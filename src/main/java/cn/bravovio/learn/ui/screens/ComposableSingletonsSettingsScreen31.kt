/*
 * Shows a fixed Chinese caption: clear the agreement consent state to test the privacy policy
 * flow.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsSettingsScreen31 {
    @Composable
    operator fun invoke() {
        Text("清除协议同意状态，用于测试隐私政策流程")
    }
}
