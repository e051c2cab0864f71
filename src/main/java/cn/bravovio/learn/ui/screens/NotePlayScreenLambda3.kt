/*
 * Vertical three-dot MoreVert icon labelled "Settings" for screen readers. No size or padding is
 * set, so the enclosing slot decides its layout.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val NotePlayScreenLambda3: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.MoreVert,
        contentDescription = "设置",
        modifier = Modifier
    )
}
