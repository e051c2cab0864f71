/*
 * Draws the filled back arrow with a Chinese content description that accessibility services read
 * aloud.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun TextEditBackIcon() {
    Icon(Icons.Default.ArrowBack, contentDescription = "返回")
}
