/*
 * Draws the filled Info icon, using the Chinese words for "about the app" as its screen-reader
 * description.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object ComposableSingletonsSettingsScreen36 {
    @Composable
    operator fun invoke() {
        Icon(Icons.Default.Info, "关于应用")
    }
}
