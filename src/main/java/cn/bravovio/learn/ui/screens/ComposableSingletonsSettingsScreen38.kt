/*
 * Draws the filled ExitToApp icon, using the Chinese words for "log out" as its screen-reader
 * description.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExitToApp
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object ComposableSingletonsSettingsScreen38 {
    @Composable
    operator fun invoke() {
        Icon(Icons.Default.ExitToApp, "退出登录")
    }
}
