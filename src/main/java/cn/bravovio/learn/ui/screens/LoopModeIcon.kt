/*
 * Draws a 24 dp icon for the loop mode of the playback state it was given. The drawable, the
 * content description and the tint are all chosen from that same mode value.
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
import cn.bravovio.learn.viewmodel.LoopMode

/**
 * 循环模式图标生成器类
 * 根据当前循环模式生成对应的图标
 */
class LoopModeIcon(private val playbackState: AudioPlaybackState) {
    /**
     * 创建对应循环模式的图标组件
     * 根据不同的循环模式显示不同的图标和颜色
     */
    @Composable
    fun createIcon() {
        // Because this when is used as an expression, it must stay exhaustive, so a new LoopMode
        // value needs a branch here and in the description below.
        val loopIcon = when (playbackState.loopMode) {
            LoopMode.NONE -> painterResource(R.drawable.ic_no_repeat)
            LoopMode.SECTION_LOOP -> painterResource(R.drawable.ic_repeat_one)
            LoopMode.ALL_LOOP -> painterResource(R.drawable.ic_repeat)
        }

        val description = when (playbackState.loopMode) {
            LoopMode.NONE -> "单章节播放"
            LoopMode.SECTION_LOOP -> "单章节循环"
            LoopMode.ALL_LOOP -> "全部循环"
        }

        Icon(
            painter = loopIcon,
            contentDescription = description,
            modifier = Modifier.size(24.dp),
            tint = if (playbackState.loopMode != LoopMode.NONE) {
                MaterialTheme.colorScheme.primary
            } else {
                MaterialTheme.colorScheme.onSurfaceVariant
            }
        )
    }
}
