/*
 * Renders the fixed label text "章节名称" (section name) with default styling, through one shared
 * instance.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class ComposableSingletonsSectionEditScreenKt27 {

    @Composable
    fun invoke() {
        Text("章节名称")
    }

    companion object {
        @JvmField
        val INSTANCE = ComposableSingletonsSectionEditScreenKt27()
    }
}
