/*
 * Shows a fixed Chinese caption about managing push notification settings.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsSettingsScreen34 {
    @Composable
    operator fun invoke() {
        Text("管理通知推送的相关设置")
    }
}
