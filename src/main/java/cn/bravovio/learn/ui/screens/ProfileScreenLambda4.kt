/*
 * Draws the Edit icon with a fixed content description and no size or tint, so Icon's defaults
 * apply.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object ProfileScreenLambda4 {
    @Composable
    operator fun invoke() {
        Icon(Icons.Default.Edit, contentDescription = "我的挖空笔记")
    }
}
