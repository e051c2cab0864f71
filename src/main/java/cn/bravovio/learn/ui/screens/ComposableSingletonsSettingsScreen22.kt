/*
 * Composable lambda showing Material's built-in Icons.Default.Info vector, not an app drawable,
 * described as "用户协议".
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

val userAgreementIcon: @Composable (() -> Unit) = {
    Icon(Icons.Default.Info, contentDescription = "用户协议")
}
