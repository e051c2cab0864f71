/*
 * Lays out a full-width padded row with one centered 56 dp button that toggles playback through
 * the view model. The play or pause icon is drawn from the observed playback state. The click only
 * calls togglePlayPause, so the icon changes only once the view model updates the state.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cn.bravovio.learn.R
import cn.bravovio.learn.viewmodel.AudioPlaybackState
import cn.bravovio.learn.viewmodel.GlobalAudioViewModel

/**
 * 播放控制行组件
 * 居中显示播放/暂停按钮
 */
@Composable
fun PlayPauseRow(
    globalAudioViewModel: GlobalAudioViewModel,
    playbackState: State<AudioPlaybackState>
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The button is 56 dp around a 40 dp icon, which leaves space around the icon inside the
        // touch target.
        IconButton(
            onClick = { globalAudioViewModel.togglePlayPause() },
            modifier = Modifier.size(56.dp)
        ) {
            // This lambda repeats the drawing in PlayPauseIcon but reads the State wrapper, so it
            // sees the latest value on each recomposition.
            val playPauseIcon = @Composable {
                Icon(
                    painter = painterResource(
                        if (playbackState.value.isPlaying) R.drawable.ic_pause_circle
                        else R.drawable.ic_play_circle
                    ),
                    contentDescription = if (playbackState.value.isPlaying) "暂停" else "播放",
                    modifier = Modifier.size(40.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
            }
            playPauseIcon()
        }
    }
}
