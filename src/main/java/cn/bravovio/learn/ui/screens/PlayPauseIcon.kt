/*
 * Draws a 40 dp primary-tinted icon that shows pause while the given state is playing and play
 * otherwise, like the icon drawn inside the play/pause row.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cn.bravovio.learn.R
import cn.bravovio.learn.viewmodel.AudioPlaybackState

/**
 * 播放暂停图标生成器类
 * 根据当前播放状态生成对应的播放/暂停图标
 */
class PlayPauseIcon(private val playbackState: AudioPlaybackState) {
    /**
     * 创建播放/暂停按钮图标
     * 根据当前播放状态显示不同的图标
     */
    @Composable
    fun createIcon() {
        // The drawable and the description both follow isPlaying, so the content description
        // always names the drawable shown.
        Icon(
            painter = painterResource(
                if (playbackState.isPlaying) R.drawable.ic_pause_circle
                else R.drawable.ic_play_circle
            ),
            contentDescription = if (playbackState.isPlaying) "暂停" else "播放",
            modifier = Modifier.size(40.dp),
            tint = MaterialTheme.colorScheme.primary
        )
    }
}
