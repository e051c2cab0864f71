/*
 * Draws a refresh icon at 18.dp, smaller than Icon's 24.dp default, tinted with the theme's
 * primary colour and given a content description for accessibility. Because of invoke, the object
 * can be called like a composable.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ProfileScreenLambda10 {
    @Composable
    operator fun invoke() {
        Icon(
          imageVector = Icons.Default.Refresh,
          contentDescription = "刷新用户信息",
          modifier = Modifier.size(18.dp),
          tint = MaterialTheme.colorScheme.primary
        )
    }
}
