/*
 * Holds one composable that shows a fixed text label and captures no state.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object SettingsScreenLambda1 {
    @JvmField
    val content: @Composable () -> Unit = {
        Text("设置")
    }

}
