/*
 * Shows the text 清除挖空; it can be invoked only where a RowScope is the receiver.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object SimpleClozeClearLabel {
    @Composable
    operator fun RowScope.invoke() {
        Text("清除挖空")
    }
}
