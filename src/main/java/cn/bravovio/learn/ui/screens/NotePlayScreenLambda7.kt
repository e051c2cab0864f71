/*
 * Left-arrow icon described as "Previous sentence", used to step back one sentence. It is fixed at
 * 24dp, the same size as the previous-chapter icon.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val NotePlayScreenLambda7: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.KeyboardArrowLeft,
        contentDescription = "上一句",
        modifier = Modifier.size(24.dp)
    )
}
