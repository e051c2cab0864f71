/*
 * Holds one shared lambda that shows "保存". Its RowScope receiver fits row-scoped slots, such as
 * Material3 button content.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsNoteEditScreenKt17 {
	val content: @Composable RowScope.() -> Unit = {
		Text("保存")
	}
}
