/*
 * Shows a fixed Chinese label; the RowScope receiver means it can only be called from Row content,
 * such as a Button's content lambda.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun RowScope.AgreeAndSubscribeText() {
    Text("同意并开通")
}
