/*
 * Draws the expanded global audio bar as three rows: the current section title with its position
 * in the list, a seek slider between two time labels, and the transport buttons. Every value shown
 * comes from one observed playback state, so the bar redraws whenever that state changes. Button
 * clicks go either to the view model (seek, loop mode, play/pause, previous/next sentence and
 * section) or to the caller's navigation callback. Minimizing only sets the shared isMinimized
 * flag, which the caller reads to choose which bar to show.
 */
package cn.bravovio.learn.ui.components

import android.util.Log
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.bravovio.learn.ui.screens.LoopModeIcon
import cn.bravovio.learn.ui.screens.PlayPauseIcon
import cn.bravovio.learn.viewmodel.AudioPlaybackState
import cn.bravovio.learn.viewmodel.GlobalAudioViewModel

/**
 * 音频控制栏的内容：章节标题、播放进度条和控制按钮
 */
@Composable
internal fun GlobalAudioControlBarContent(
    playbackStateSource: State<AudioPlaybackState>,
    onNavigateToPlay: (Int, Int) -> Unit, // sectionId, noteId
    isMinimized: MutableState<Boolean>,
    viewModel: GlobalAudioViewModel
) {
    // Reading through a delegated local property calls getValue on each access, so the click
    // lambdas below see the state current at click time rather than the state at composition.
    val playbackState by playbackStateSource
    
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 第一行：当前章节标题（可点击）+ 最小化按钮
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // The whole title row is a navigation target; if no section matches
                    // currentSectionId, the section id is still passed and the note id falls back
                    // to 0.
                    val section = playbackState.sections.find { it.id == playbackState.currentSectionId }
                    onNavigateToPlay(playbackState.currentSectionId, section?.noteId ?: 0)
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 左侧最小化按钮
            IconButton(
                onClick = { isMinimized.value = true },
                modifier = Modifier.size(32.dp)
            ) {
                `ComposableSingletons$GlobalAudioControlBarKt`.lambda_2()
            }
            
            // 章节标题，占据剩余空间
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The same lookup as the click handler; with no match the title shows the fixed
                // placeholder text instead of being left blank.
                val currentSection = playbackState.sections.find { it.id == playbackState.currentSectionId }
                Text(
                    text = currentSection?.name ?: "无标题",
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp)
                )
                if (playbackState.sections.isNotEmpty()) {
                    // indexOfFirst returns -1 when the current id is not in the list, and the
                    // check below then hides the counter line; otherwise the index is shown
                    // 1-based, e.g. index 2 of 5 sections reads 3/5.
                    val sectionIndex = playbackState.sections.indexOfFirst { it.id == playbackState.currentSectionId }
                    if (sectionIndex >= 0) {
                        Text(
                            text = "第 ${sectionIndex + 1}/${playbackState.sections.size} 章节 • 点击查看详情",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall.copy(fontSize = 11.sp)
                        )
                    }
                }
            }
        }
        
        // 第二行：播放进度条
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 当前时间
            Text(
                text = formatTime(playbackState.currentPosition),
                modifier = Modifier.width(40.dp),
                style = MaterialTheme.typography.bodySmall.copy(fontSize = 10.sp)
            )
            
            // 进度条
            Slider(
                value = if (playbackState.duration > 0) {
                    // Progress is the position as a fraction of the duration, e.g. position 30 of
                    // duration 120 gives 0.25; the result stays within 0..1 only while the
                    // position does not exceed the duration.
                    playbackState.currentPosition.toFloat() / playbackState.duration.toFloat()
                } else {
                    // A zero or negative duration would make the division yield NaN or infinity,
                    // so the slider is pinned to the start. When dragged, the fraction is
                    // multiplied back by the duration and truncated to an Int, e.g. 0.25 of 120
                    // seeks to 30; a seek is sent on every value change during the drag, not only
                    // when it is released.
                    0f
                },
                onValueChange = { fraction ->
                    val newPosition = (fraction * playbackState.duration).toInt()
                    viewModel.seekTo(newPosition)
                },
                modifier = Modifier.weight(1f),
                colors = SliderDefaults.colors(
                    thumbColor = MaterialTheme.colorScheme.primary,
                    activeTrackColor = MaterialTheme.colorScheme.primary,
                    inactiveTrackColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.3f)
                )
            )
            
            // 总时间
            Text(
                text = formatTime(playbackState.duration),
                modifier = Modifier.width(40.dp),
                style = MaterialTheme.typography.bodySmall.copy(fontSize = 10.sp)
            )
        }
        
        // 第三行：控制按钮
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 左侧按钮组：循环 -> 上一章节 -> 上一句
            IconButton(
                onClick = { viewModel.toggleLoopMode() },
                modifier = Modifier.size(32.dp)
            ) {
                // The loop icon is built from the current state, so it changes whenever
                // toggleLoopMode changes the state and the bar recomposes.
                LoopModeIcon(playbackState).createIcon()
            }
            
            // Section stepping needs at least two sections; the same count check sets enabled and
            // is repeated inside the click, so the warning branch runs only if the click gets
            // through while the count is one or less.
            IconButton(
                onClick = {
                    Log.i("GlobalAudioControlBar", "点击上一章节按钮")
                    Log.i("GlobalAudioControlBar", "当前章节索引: ${playbackState.currentSectionIndex}")
                    Log.i("GlobalAudioControlBar", "章节列表大小: ${playbackState.sections.size}")
                    if (playbackState.sections.size > 1) {
                        Log.i("GlobalAudioControlBar", "执行上一章节操作")
                        // How stepping back from the first section behaves is left to the view
                        // model; this handler only checks the count.
                        viewModel.previousSection()
                    } else {
                        Log.w("GlobalAudioControlBar", "章节数量不足，无法执行上一章节操作")
                    }
                },
                modifier = Modifier.size(32.dp),
                enabled = playbackState.sections.size > 1
            ) {
                `ComposableSingletons$GlobalAudioControlBarKt`.lambda_3()
            }
            
            // Sentence stepping uses the canNavigateLeft flag from the state, both for enabled and
            // for the guard inside the click, so both stay in step with the same value.
            IconButton(
                onClick = {
                    Log.i("GlobalAudioControlBar", "点击上一句按钮")
                    Log.i("GlobalAudioControlBar", "canNavigateLeft: ${playbackState.canNavigateLeft}")
                    if (playbackState.canNavigateLeft) {
                        Log.i("GlobalAudioControlBar", "执行上一句操作")
                        viewModel.previousVoice()
                    } else {
                        Log.w("GlobalAudioControlBar", "按钮被禁用，无法执行上一句操作")
                    }
                },
                modifier = Modifier.size(32.dp),
                enabled = playbackState.canNavigateLeft
            ) {
                `ComposableSingletons$GlobalAudioControlBarKt`.lambda_4()
            }
            
            // 中央播放/暂停按钮（大按钮）
            Box(
                modifier = Modifier.size(48.dp),
                contentAlignment = Alignment.Center
            ) {
                // The 40 dp button sits centered in a 48 dp box, which gives play/pause a larger
                // slot than the 32 dp buttons around it.
                IconButton(
                    onClick = {
                        Log.i("GlobalAudioControlBar", "点击播放/暂停按钮")
                        Log.i("GlobalAudioControlBar", "当前播放状态: ${playbackState.isPlaying}")
                        viewModel.togglePlayPause()
                    },
                    modifier = Modifier.size(40.dp)
                ) {
                    // The icon is chosen from the state passed in, so it switches after
                    // togglePlayPause updates the state, not at the moment of the click.
                    PlayPauseIcon(playbackState).createIcon()
                }
            }
            
            // 右侧按钮组：下一句 -> 下一章节 -> 跳转播放页
            IconButton(
                onClick = {
                    Log.i("GlobalAudioControlBar", "点击下一句按钮")
                    Log.i("GlobalAudioControlBar", "canNavigateRight: ${playbackState.canNavigateRight}")
                    if (playbackState.canNavigateRight) {
                        // Reached only when canNavigateRight is true at click time; the warning
                        // branch covers a click that gets through while the flag is false.
                        Log.i("GlobalAudioControlBar", "执行下一句操作")
                        viewModel.nextVoice()
                    } else {
                        Log.w("GlobalAudioControlBar", "按钮被禁用，无法执行下一句操作")
                    }
                },
                modifier = Modifier.size(32.dp),
                enabled = playbackState.canNavigateRight
            ) {
                `ComposableSingletons$GlobalAudioControlBarKt`.lambda_5()
            }
            
            // Mirrors the previous-section button: the same more-than-one-section rule sets
            // enabled and guards the click.
            IconButton(
                onClick = {
                    Log.i("GlobalAudioControlBar", "点击下一章节按钮")
                    Log.i("GlobalAudioControlBar", "当前章节索引: ${playbackState.currentSectionIndex}")
                    Log.i("GlobalAudioControlBar", "章节列表大小: ${playbackState.sections.size}")
                    if (playbackState.sections.size > 1) {
                        Log.i("GlobalAudioControlBar", "执行下一章节操作")
                        viewModel.nextSection()
                    } else {
                        Log.w("GlobalAudioControlBar", "章节数量不足，无法执行下一章节操作")
                    }
                },
                modifier = Modifier.size(32.dp),
                enabled = playbackState.sections.size > 1
            ) {
                `ComposableSingletons$GlobalAudioControlBarKt`.lambda_6()
            }
            
            // Does the same navigation as tapping the title row, with the same fallback of note id
            // 0 when the current section is not found.
            IconButton(
                onClick = {
                    val section = playbackState.sections.find { it.id == playbackState.currentSectionId }
                    onNavigateToPlay(playbackState.currentSectionId, section?.noteId ?: 0)
                },
                modifier = Modifier.size(32.dp)
            ) {
                `ComposableSingletons$GlobalAudioControlBarKt`.lambda_7()
            }
        }
    }
}
