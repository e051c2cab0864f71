/*
 * Holds the "查看隐私政策" (view privacy policy) label as a RowScope composable lambda, created once
 * with the object.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object AgreementScreenLambda5 {
    val lambda: @Composable RowScope.() -> Unit = { Text("查看隐私政策") }
}
