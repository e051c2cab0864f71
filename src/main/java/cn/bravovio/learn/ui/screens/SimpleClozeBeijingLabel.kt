/*
 * Shows the text 挖空"北京" when invoked as a function, which needs a RowScope receiver to call.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object SimpleClozeBeijingLabel {
    @Composable
    operator fun RowScope.invoke() {
        Text("挖空\"北京\"")
    }
}
