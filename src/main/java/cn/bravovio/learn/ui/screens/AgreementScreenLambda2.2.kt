/*
 * Holds the "用户协议" (user agreement) label as a RowScope composable lambda, created once with the
 * object.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object AgreementScreenLambda2 {
    val lambda: @Composable RowScope.() -> Unit = { Text("用户协议") }
}
