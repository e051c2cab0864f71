/*
 * Back-arrow icon whose content description "Back" (返回) is read by screen readers. The plain
 * Modifier adds no size or padding, so the slot it is placed in sets its layout.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val NotePlayScreenLambda1: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.ArrowBack,
        contentDescription = "返回",
        modifier = Modifier
    )
}
