/*
 * Holds one shared composable lambda that draws the default add icon, described as "添加章节", with
 * the default size and tint.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object ComposableSingletonsNoteEditScreenKt15 {
	val content: @Composable () -> Unit = {
		Icon(Icons.Default.Add, "添加章节")
	}
}
