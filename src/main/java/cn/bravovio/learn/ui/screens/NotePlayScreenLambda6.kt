/*
 * Icon loaded from the ic_previous drawable, described as "Previous chapter". It is fixed at 24dp,
 * so the drawable's own size does not decide how large it appears.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cn.bravovio.learn.R

internal val NotePlayScreenLambda6: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_previous),
        contentDescription = "上一章节",
        modifier = Modifier.size(24.dp)
    )
}
