/*
 * Note-name label text lambda, usable in any no-argument composable slot.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val noteNameLabel: @Composable () -> Unit = { Text("笔记名称") }
