/*
 * Supplies one text label as a RowScope lambda, so it fits content slots that expect Row-scoped
 * children.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val agreeAndContinueText: @Composable (RowScope.() -> Unit) = {
    Text(text = "同意并继续")
}
