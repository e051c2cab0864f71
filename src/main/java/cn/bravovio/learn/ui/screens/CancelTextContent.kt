/*
 * Supplies the cancel label as Row-scoped content, such as a button's slot.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object CancelTextContent {
    @Composable
    fun RowScope.Content() {
        Text(
            text = "取消",
        )
    }
}
