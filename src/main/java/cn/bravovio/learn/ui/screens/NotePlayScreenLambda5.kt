/*
 * Draws the same KeyboardArrowUp icon with the "Collapse" description as NotePlayScreenLambda4,
 * but as its own value. Changing one does not change the other, and no size is set here.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val NotePlayScreenLambda5: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.KeyboardArrowUp,
        contentDescription = "收起",
        modifier = Modifier
    )
}
