/*
 * Shows the fixed Chinese label that means "personalization".
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsSettingsScreen43 {
    @Composable
    operator fun invoke() {
        Text("个性化")
    }
}
