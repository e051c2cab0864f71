/*
 * Draws the filled back-arrow icon, labelled "返回" (Back) for screen readers.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
internal fun AccountSecurityBackIcon() {
    Icon(Icons.Default.ArrowBack, contentDescription = "返回")
}
