/*
 * Title text lambda for note creation, fitting no-argument composable slots.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val createNoteTitle: @Composable () -> Unit = { Text("创建笔记") }
