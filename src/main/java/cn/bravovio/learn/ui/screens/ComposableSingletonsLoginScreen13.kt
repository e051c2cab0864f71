/*
 * Supplies one plain text label as a parameterless composable lambda.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val smsRegisterText: @Composable (() -> Unit) = {
    Text(text = "短信注册")
}
