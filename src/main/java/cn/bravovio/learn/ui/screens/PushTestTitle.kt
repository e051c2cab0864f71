/*
 * Public composable lambda rendering the Chinese title for push testing.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

val PushTestTitle: @Composable () -> Unit = { Text("推送测试") }
