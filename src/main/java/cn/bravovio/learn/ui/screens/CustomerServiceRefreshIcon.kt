/*
 * Draws a refresh icon whose content description, read by accessibility services, means refresh.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable private fun CustomerServiceRefreshIcon() {
    Icon(Icons.Default.Refresh, "刷新")
}
