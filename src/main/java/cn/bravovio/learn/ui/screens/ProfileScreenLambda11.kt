/*
 * Renders one fixed text label, and invoke lets callers call the object directly.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ProfileScreenLambda11 {
    @Composable
    operator fun invoke() {
        Text("收藏")
    }
}
