/*
 * Add icon whose content description "加载下一页" (load next page) names the action rather than the
 * plus symbol.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal val loadNextPageIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Add, contentDescription = "加载下一页")
}
