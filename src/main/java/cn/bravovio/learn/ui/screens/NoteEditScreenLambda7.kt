package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Compose lambda from {@code NoteEditScreenComposables}. */
internal val NoteEditScreenLambda7: @Composable (RowScope.() -> Unit) = {
    Text("确定")
}
