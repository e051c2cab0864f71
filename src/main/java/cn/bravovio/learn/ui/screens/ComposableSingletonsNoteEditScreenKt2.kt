/*
 * Holds one shared RowScope lambda that shows "取消". Its receiver fits row-scoped slots such as
 * Material3 button content.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsNoteEditScreenKt2 {
	val content: @Composable RowScope.() -> Unit = {
		Text("取消")
	}
}
