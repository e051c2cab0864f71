/*
 * Holds a composable for use inside an animated visibility scope. It lays out one row with a small
 * spinner next to the label "提交中..." (submitting).
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object SectionEditScreenLambda12 {
    val `lambda-12`: @Composable (AnimatedVisibilityScope.() -> Unit) = @Composable {
        // Vertical centering keeps the 16 dp spinner level with the text, and spacedBy puts a
        // fixed 8 dp gap between them.
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 2 dp stroke keeps the ring thin enough for its 16 dp size, and the
            // onSecondaryContainer colour fixes its tint.
            CircularProgressIndicator(
                modifier = Modifier.size(16.dp),
                color = MaterialTheme.colorScheme.onSecondaryContainer,
                strokeWidth = 2.dp
            )
            Text("提交中...")
        }
    }
}
