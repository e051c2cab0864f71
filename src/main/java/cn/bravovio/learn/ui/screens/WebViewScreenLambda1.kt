/*
 * Holds one shared composable that draws a back-arrow icon, labelled 返回 for accessibility.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Suppress("unused")
internal object WebViewScreenLambda1 {
    @JvmField
    val lambda: @Composable () -> Unit = {
        Icon(Icons.Default.ArrowBack, "返回")
    }
}
