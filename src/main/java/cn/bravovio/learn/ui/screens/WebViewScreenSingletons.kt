/*
 * Exposes WebViewScreenLambda1's back-arrow lambda as this screen's shared field.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.runtime.Composable

object WebViewScreenSingletons {
    @JvmField
    val lambda1: @Composable () -> Unit = WebViewScreenLambda1.lambda
}
