package cn.bravovio.learn.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/** Compose lambda from {@code NotePlayListComposables}. */
internal val NotePlayListLambda1: @Composable (() -> Unit) = {
    Icon(Icons.Filled.ArrowBack, contentDescription = "返回")
}
