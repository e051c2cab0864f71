/*
 * Animates a lazy list to the item at the playback state's current voice index. It is a suspend
 * function, so it must be called from a coroutine.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import cn.bravovio.learn.viewmodel.AudioPlaybackState

internal suspend fun scrollToCurrentVoice(
    listState: LazyListState,
    playbackState: State<AudioPlaybackState>
) {
    // 滚动到当前语音
    val currentIndex = playbackState.value.currentVoiceIndex
    listState.animateScrollToItem(currentIndex)
}
