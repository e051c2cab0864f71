/*
 * Info icon whose content description "调试信息" (debug info) labels it for accessibility wherever it
 * is placed.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal val debugInfoIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Info, contentDescription = "调试信息")
}
