/*
 * Shows a fixed Chinese caption about testing the push notification feature.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsSettingsScreen41 {
    @Composable
    operator fun invoke() {
        Text("测试推送通知功能")
    }
}
