/*
 * Shows a fixed Chinese label at 16 sp, callable only from Row content such as a Button.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.SubscribeNowButtonText() {
    Text(
        "立即开通",
        fontSize = 16.sp
    )
}
