/*
 * Holds one shared RowScope lambda that shows "取消". Its content is the same as the lambda in
 * ComposableSingletonsNoteEditScreenKt2.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsNoteEditScreenKt18 {
	val content: @Composable RowScope.() -> Unit = {
		Text("取消")
	}
}
