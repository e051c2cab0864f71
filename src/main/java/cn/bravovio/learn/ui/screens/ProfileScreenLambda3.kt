/*
 * Renders a fixed text label. Because invoke extends RowScope, it can only be called inside a row
 * scope.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ProfileScreenLambda3 {
    @Composable
    operator fun RowScope.invoke() {
        Text("刷新")
    }
}
