package cn.bravovio.learn.ui.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Compose lambda from {@code NoteEditScreenComposables}. */
internal val NoteEditScreenLambda6: @Composable (() -> Unit) = {
    Text("删除章节", color = MaterialTheme.colorScheme.error)
}
