/*
 * Shows the text 创建挖空; it can be invoked only where a RowScope is the receiver.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object SimpleClozeCreateLabel {
    @Composable
    operator fun RowScope.invoke() {
        Text("创建挖空")
    }
}
