/*
 * Shows a fixed Chinese caption that invites the reader to learn more about 带背.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsSettingsScreen35 {
    @Composable
    operator fun invoke() {
        Text("了解更多关于带背的信息")
    }
}
