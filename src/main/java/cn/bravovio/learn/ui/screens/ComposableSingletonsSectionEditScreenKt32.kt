/*
 * Renders a delete icon in the theme's error color, described as "删除段落" (delete paragraph) for
 * screen readers.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

internal class ComposableSingletonsSectionEditScreenKt32 {

    @Composable
    fun invoke() {
        // With no modifier, this icon keeps the default size, unlike the 20dp voice delete icon.
        Icon(Icons.Default.Delete, "删除段落", tint = MaterialTheme.colorScheme.error)
    }

    companion object {
        @JvmField
        val INSTANCE = ComposableSingletonsSectionEditScreenKt32()
    }
}
