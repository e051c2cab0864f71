/*
 * Renders a full-width lazy-list row with one centered line of small, muted text. The Box uses the
 * same fillMaxWidth and 16dp padding as the loading row, so swapping one for the other at the end
 * of the list keeps the inset unchanged.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsCategoryScreenKt5 {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Box(
                modifier = Modifier.Companion.fillMaxWidth().padding(16.dp),
                contentAlignment = Alignment.Companion.Center
        ) {
            // The onSurfaceVariant tint matches the muted text lines of the empty-state
            // placeholder.
            Text(
                    text = "已加载全部内容",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
