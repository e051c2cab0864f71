/*
 * Holds one shared composable lambda with a LazyItemScope receiver, so it can be emitted as a
 * lazy-list item. It stacks a large faded add icon, a title and a hint in a full-width column
 * padded by 32 dp.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsNoteEditScreenKt19 {
	// Placeholder shown when the note has no chapters yet
	val content: @Composable LazyItemScope.() -> Unit = {
		Column(
			modifier = Modifier.fillMaxWidth().padding(32.dp),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			// The icon uses alpha 0.6 and the hint uses 0.8, so the full-strength title stands out
			// most.
			Icon(
				Icons.Default.Add,
				"没有章节",
				Modifier.size(64.dp),
				MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f)
			)
			// The spacers leave 16 dp below the icon and 8 dp below the title.
			Spacer(Modifier.height(16.dp))
			Text(
				"还没有章节",
				color = MaterialTheme.colorScheme.onSurfaceVariant,
				style = MaterialTheme.typography.titleMedium
			)
			Spacer(Modifier.height(8.dp))
			// The column centers only the text block, and TextAlign.Center also centers each line
			// when this hint wraps.
			Text(
				"点击右下角的 + 按钮添加第一个章节",
				color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.8f),
				textAlign = TextAlign.Center,
				style = MaterialTheme.typography.bodyMedium
			)
		}
	}
}
