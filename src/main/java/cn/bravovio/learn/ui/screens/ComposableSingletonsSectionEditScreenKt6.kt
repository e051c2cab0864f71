/*
 * Renders a 20dp delete icon tinted with the theme's error color and described as "删除语音" (delete
 * voice).
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ComposableSingletonsSectionEditScreenKt6 {

    @Composable
    fun invoke() {
        // The arguments follow Icon's positional order of image, description, modifier and tint,
        // so the error color fills the tint slot.
        Icon(Icons.Default.Delete, "删除语音", Modifier.size(20.dp), MaterialTheme.colorScheme.error)
    }

    companion object {
        @JvmField
        val INSTANCE = ComposableSingletonsSectionEditScreenKt6()
    }
}
