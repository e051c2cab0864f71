/*
 * Draws a back arrow icon whose content description, read by accessibility services, means back.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable private fun CustomerServiceBackIcon() {
    Icon(Icons.Default.ArrowBack, "返回")
}
