/*
 * Holds a back-arrow Icon as a composable lambda; "返回" (back) is passed as its content description
 * for accessibility services.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object ArticleDetailScreenLambda1 {
    val lambda: @Composable () -> Unit = { Icon(Icons.Default.ArrowBack, "返回") }
}
