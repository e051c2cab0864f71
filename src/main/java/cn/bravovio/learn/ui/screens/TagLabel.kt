/*
 * Composable lambda rendering the Chinese word for tag as a field label.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

private val TagLabel: @Composable () -> Unit = { Text("标签") }
