/*
 * Draws the same filled back arrow, with the same Chinese content description, as
 * TextEditBackIcon.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun VipPayBackIcon() {
    Icon(Icons.Default.ArrowBack, contentDescription = "返回")
}
