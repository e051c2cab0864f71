/*
 * Holds one shared composable lambda that shows the plain text "笔记名称".
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsNoteEditScreenKt16 {
	val content: @Composable () -> Unit = {
		Text("笔记名称")
	}
}
