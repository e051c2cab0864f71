/*
 * Supplies the "取消" (Cancel) label as content for a button's Row slot.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.CancelButtonLabel() {
    Text("取消")
}
