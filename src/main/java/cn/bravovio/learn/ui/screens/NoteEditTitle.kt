/*
 * Exposes one stored composable lambda that renders the fixed "note edit" heading text.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

val NoteEditTitle: @Composable () -> Unit = {
    Text("笔记编辑")
}
