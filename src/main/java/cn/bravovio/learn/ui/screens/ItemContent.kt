/*
 * Renders one lazy-list row as a VoiceItem. The row is marked current only when the playback
 * state's section id and voice index both match this row. It also gets the global isPlaying flag
 * and a VoiceClickAction that plays the row's audio.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import cn.bravovio.learn.model.Section
import cn.bravovio.learn.model.Voice
import cn.bravovio.learn.viewmodel.AudioPlaybackState
import cn.bravovio.learn.viewmodel.GlobalAudioViewModel

/**
 * 列表项内容
 * 根据索引生成对应列表项的UI内容
 */
@Composable
fun ItemContent(
    scope: LazyItemScope,
    index: Int,
    items: List<Any>,
    currentSection: Section,
    playbackState: State<AudioPlaybackState>,
    globalAudioViewModel: GlobalAudioViewModel,
    sectionId: Int
) {
    // Every element of items must be a Voice; any other type makes this cast throw.
    val voice = items[index] as Voice
    VoiceItem(
        voice,
        index,
        playbackState.value.currentSectionId == currentSection.id &&
                playbackState.value.currentVoiceIndex == index,
        playbackState.value.isPlaying,
        VoiceClickAction(
            voice = voice,
            globalAudioViewModel = globalAudioViewModel,
            currentSection = currentSection,
            sectionId = sectionId,
            index = index
        )
    )
}
