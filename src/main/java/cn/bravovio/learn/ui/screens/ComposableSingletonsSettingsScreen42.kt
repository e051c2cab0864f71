/*
 * Draws the filled Notifications icon, using the Chinese words for "push test" as its
 * screen-reader description.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object ComposableSingletonsSettingsScreen42 {
    @Composable
    operator fun invoke() {
        Icon(Icons.Default.Notifications, "推送测试")
    }
}
