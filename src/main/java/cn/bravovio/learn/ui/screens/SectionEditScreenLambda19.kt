/*
 * Draws an 18 dp play-arrow icon tinted with the theme's primary colour.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object SectionEditScreenLambda19 {
    val `lambda-19`: @Composable (() -> Unit) = @Composable {
        // Unlike the person icons, this one carries the description "播放示例" (play sample), so
        // screen readers announce it. The explicit tint replaces the default taken from
        // LocalContentColor.
        Icon(
            imageVector = Icons.Default.PlayArrow,
            contentDescription = "播放示例",
            modifier = Modifier.size(18.dp),
            tint = MaterialTheme.colorScheme.primary
        )
    }
}
