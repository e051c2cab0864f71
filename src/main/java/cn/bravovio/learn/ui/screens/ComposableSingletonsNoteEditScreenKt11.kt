/*
 * Holds one shared composable lambda that draws the default edit icon at 18 dp in the theme's
 * secondary color, described as "编辑章节" (edit chapter).
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsNoteEditScreenKt11 {
	/**
	 * Because the lambda lives in an object val, it is created only once.
	 */
	val content: @Composable () -> Unit = {
		Icon(
			Icons.Default.Edit,
			"编辑章节",
			Modifier.size(18.dp),
			MaterialTheme.colorScheme.secondary
		)
	}
}
