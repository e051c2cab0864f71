/*
 * Draws the filled back-arrow icon with the content description 返回 when the object is called as a
 * function.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object SimpleClozeBackIcon {
    @Composable
    operator fun invoke() {
        Icon(Icons.Default.ArrowBack, "返回")
    }
}
