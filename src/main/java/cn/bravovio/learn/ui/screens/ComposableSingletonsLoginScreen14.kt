/*
 * Supplies a single unstyled text label as a parameterless composable.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val emailRegisterText: @Composable (() -> Unit) = {
    Text(text = "邮件注册")
}
