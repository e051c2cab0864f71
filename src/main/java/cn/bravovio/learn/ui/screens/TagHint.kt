/*
 * Composable hint asking for tags, with several tags separated by commas.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

private val TagHint: @Composable () -> Unit = { Text("输入标签，多个标签用逗号分隔") }
