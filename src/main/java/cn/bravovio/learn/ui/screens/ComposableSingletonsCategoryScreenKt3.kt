/*
 * Draws a centered empty-state placeholder as a lazy-list item: an emoji in display style, then
 * three text lines in decreasing type sizes. The last line uses the primary color so it stands out
 * from the muted lines above it.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.bravovio.learn.MiscUtils.addVerticalSpacer

internal object ComposableSingletonsCategoryScreenKt3 {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // fillMaxWidth followed by 32dp padding on every side keeps the column centered across the
        // row, with 64dp of horizontal margin in total.
        Box(
                modifier = Modifier.Companion.fillMaxWidth().padding(32.dp),
                contentAlignment = Alignment.Companion.Center
        ) {
            Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Companion.CenterHorizontally
            ) {
                Text(text = "🔍", style = MaterialTheme.typography.displayMedium)
                // The helper receives 16f and a plain Modifier, so the gap after the emoji is
                // double the 8f gap after the headline.
                addVerticalSpacer(16f, Modifier.Companion)
                Text(
                        text = "暂无笔记",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.titleMedium
                )
                addVerticalSpacer(8f, Modifier.Companion)
                Text(
                        text = "该分类下还没有任何笔记",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                )
                // No helper call comes between the body line and this hint, so the two lines sit
                // directly on top of each other.
                Text(
                        text = "下拉可以刷新",
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
