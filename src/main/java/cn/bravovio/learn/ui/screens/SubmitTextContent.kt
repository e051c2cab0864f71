/*
 * Supplies the submit label as content of an AnimatedVisibility block, inheriting the surrounding
 * text style.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object SubmitTextContent {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        Text(
            text = "提交",
        )
    }
}
