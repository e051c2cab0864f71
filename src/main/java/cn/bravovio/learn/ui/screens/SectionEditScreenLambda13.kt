/*
 * Provides RowScope content showing only the label "关闭" (close), which fits the content slot of a
 * Material button.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object SectionEditScreenLambda13 {
    val `lambda-13`: @Composable (RowScope.() -> Unit) = @Composable {
        Text("关闭")
    }
}
