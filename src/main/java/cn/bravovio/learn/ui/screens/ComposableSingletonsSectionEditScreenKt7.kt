/*
 * Renders a 20dp up-arrow icon described as "上移语音" (move voice up).
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ComposableSingletonsSectionEditScreenKt7 {

    @Composable
    fun invoke() {
        // No tint is passed, so the icon takes the current content color rather than a theme
        // accent.
        Icon(Icons.Default.KeyboardArrowUp, "上移语音", Modifier.size(20.dp))
    }

    companion object {
        @JvmField
        val INSTANCE = ComposableSingletonsSectionEditScreenKt7()
    }
}
