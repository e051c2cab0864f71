/*
 * Shows a fixed Chinese label; the RowScope receiver ties it to Row content such as a Button.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun RowScope.CancelButtonText() {
    Text("取消")
}
