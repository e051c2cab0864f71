/*
 * Shows the fixed Chinese label that means "change password".
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsSettingsScreen4 {
    @Composable
    operator fun invoke() {
        Text("修改密码")
    }
}
