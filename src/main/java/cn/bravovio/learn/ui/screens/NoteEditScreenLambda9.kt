package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Compose lambda from {@code NoteEditScreenComposables}. */
internal val NoteEditScreenLambda9: @Composable (() -> Unit) = {
    Text("选择分类（只能选择二级分类）")
}
