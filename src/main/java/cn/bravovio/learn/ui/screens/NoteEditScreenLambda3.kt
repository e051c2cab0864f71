package cn.bravovio.learn.ui.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Compose lambda from {@code NoteEditScreenComposables}. */
internal val NoteEditScreenLambda3: @Composable (() -> Unit) = {
    Text("删除笔记", color = MaterialTheme.colorScheme.error)
}
