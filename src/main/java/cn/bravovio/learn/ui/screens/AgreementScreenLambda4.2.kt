/*
 * Holds the "同意并继续" (agree and continue) label as a RowScope composable lambda, created once with
 * the object.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object AgreementScreenLambda4 {
    val lambda: @Composable RowScope.() -> Unit = { Text("同意并继续") }
}
