/*
 * Row-scoped content that shows the label "Reload" (重新加载). It fits slots that take a RowScope
 * lambda.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val NotePlayListScreenV2Lambda7: @Composable RowScope.() -> Unit = {
    Text(
        text = "重新加载"
    )
}
