/*
 * Holds one shared composable lambda that draws the default delete icon at 18 dp in the theme's
 * error color, described as "删除章节" (delete chapter).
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

internal object ComposableSingletonsNoteEditScreenKt13 {
	/**
	 * The error color sets this icon apart from the primary play icon and the secondary edit icon.
	 */
	val content: @Composable () -> Unit = {
		Icon(
			Icons.Default.Delete,
			"删除章节",
			Modifier.size(18.dp),
			MaterialTheme.colorScheme.error
		)
	}
}
