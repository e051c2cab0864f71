/*
 * Holds one shared composable lambda that draws the default back arrow, described as "返回", with
 * the Icon's default size and tint.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object ComposableSingletonsNoteEditScreenKt12 {
	val content: @Composable () -> Unit = {
		Icon(Icons.Default.ArrowBack, "返回")
	}
}
