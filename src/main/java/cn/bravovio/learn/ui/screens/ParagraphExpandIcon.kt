/*
 * Draws an up or down arrow for the expanded flag, with a content description that changes along
 * with it.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** Expand/collapse icon */
@Composable
internal fun ParagraphExpandIcon(
    isExpanded: MutableState<Boolean>
) {
    // Only reads isExpanded.value and never writes it, so toggling is left to the caller; reading
    // it here makes the icon recompose whenever that state changes.
    Icon(
        if (isExpanded.value) Icons.Default.KeyboardArrowUp
        else Icons.Default.KeyboardArrowDown,
        contentDescription = if (isExpanded.value) "收起" else "展开",
        tint = MaterialTheme.colorScheme.onSurfaceVariant
    )
}
