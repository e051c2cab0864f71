/*
 * Shows the fixed Chinese label that means "log out".
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsSettingsScreen37 {
    @Composable
    operator fun invoke() {
        Text("退出登录")
    }
}
