/*
 * Renders the fixed title text that the category screen's app bar shows.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsCategoryScreenKt1 {
    @Composable
    operator fun invoke() {
        Text(text = "分类")
    }
}
