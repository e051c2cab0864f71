/*
 * Shows a 40 dp play or pause icon, tinted with the theme's primary colour, chosen from the
 * playing flag of a shared playback State.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cn.bravovio.learn.R
import cn.bravovio.learn.viewmodel.AudioPlaybackState

private class NotePlayPlaybackIcon(val playbackState: State<AudioPlaybackState>) {
  @Composable
  operator fun invoke() {
          // Reading playbackState.value here makes the icon recompose when playback starts or
          // stops, so the drawable and its pause/play label swap together.
          Icon(painter = painterResource(if (playbackState.value.isPlaying) R.drawable.ic_pause_circle else R.drawable.ic_play_circle), contentDescription = if (playbackState.value.isPlaying) "暂停" else "播放", modifier = Modifier.size(40.dp), tint = MaterialTheme.colorScheme.primary)
      }
}
