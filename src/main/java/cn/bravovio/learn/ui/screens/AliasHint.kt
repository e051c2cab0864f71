/*
 * Composable lambda showing the Chinese prompt to enter the alias to set.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

private val AliasHint: @Composable () -> Unit = { Text("输入要设置的别名") }
