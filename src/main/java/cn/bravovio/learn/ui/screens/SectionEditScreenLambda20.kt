/*
 * Supplies RowScope content showing the label "使用" (use) in the theme's labelMedium style,
 * matching a Material button's content slot.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object SectionEditScreenLambda20 {
    val `lambda-20`: @Composable (RowScope.() -> Unit) = @Composable {
        Text(
            text = "使用",
            style = MaterialTheme.typography.labelMedium
        )
    }
}
