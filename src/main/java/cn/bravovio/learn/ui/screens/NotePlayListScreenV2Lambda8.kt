/*
 * Draws a small spinner and a text label side by side, centered in a full-width box with 16dp
 * padding. The LazyItemScope receiver means it can only be emitted as an item of a lazy list.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// List footer shown while more chapters are loading.
internal val NotePlayListScreenV2Lambda8: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        // The Row centers the 20dp spinner and the text on one vertical line. The outer Box
        // centers the pair across the full width.
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // No progress value is given, so the indicator spins with no end. It is kept to 20dp
            // with a 2dp stroke so it stays small next to the text.
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                strokeWidth = 2.dp
            )
            // A fixed 8dp gap; without it the label would touch the indicator.
            Spacer(modifier = Modifier.width(8.dp))
            // Reads "Loading more chapters..." and uses the theme's bodySmall style, so it follows
            // the app's typography.
            Text(
                text = "加载更多章节...",
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
