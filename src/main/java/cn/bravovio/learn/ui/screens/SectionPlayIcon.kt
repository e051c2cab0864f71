/*
 * Shows a filled play-arrow icon tinted onPrimary while isCurrentlyPlaying is true and
 * onPrimaryContainer otherwise.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
internal fun SectionPlayIcon(isCurrentlyPlaying: Boolean) {
    val tint = if (isCurrentlyPlaying) {
        MaterialTheme.colorScheme.onPrimary
    } else {
        MaterialTheme.colorScheme.onPrimaryContainer
    }
    // The content description stays the same whether or not the section is playing.
    Icon(Icons.Filled.PlayArrow, contentDescription = "播放", tint = tint)
}
