/*
 * Composable lambda rendering the Chinese word for alias as a field label.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

private val AliasLabel: @Composable () -> Unit = { Text("别名") }
