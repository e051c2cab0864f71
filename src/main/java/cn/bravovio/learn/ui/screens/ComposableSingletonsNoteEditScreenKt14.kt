/*
 * Holds one shared composable lambda that draws the default delete icon, described as "删除笔记", at
 * the default size.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

internal object ComposableSingletonsNoteEditScreenKt14 {
	/**
	 * Tint is passed by name because the modifier argument is skipped.
	 */
	val content: @Composable () -> Unit = {
		Icon(
			Icons.Default.Delete,
			"删除笔记",
			tint = MaterialTheme.colorScheme.error
		)
	}
}
