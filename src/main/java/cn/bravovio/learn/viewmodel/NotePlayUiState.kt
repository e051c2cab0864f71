/*
 * Holds the immutable screen state for stepping through a note's sections and the voices inside
 * each section, along with paging, loading, error, playback and loop settings. Getters derive the
 * current section, voice and TTS from the two indices and return null when an index falls outside
 * its list. The navigation flags report whether each index can move without leaving its list.
 */
package cn.bravovio.learn.viewmodel

import cn.bravovio.learn.model.Section
import cn.bravovio.learn.model.Tts
import cn.bravovio.learn.model.Voice

data class NotePlayUiState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val currentPage: Int = 1,
    val lastPage: Int = 1,
    val currentPageIndex: Int = 0,
    val sections: List<Section> = emptyList(),
    val currentSectionIndex: Int = 0,
    val currentVoiceIndex: Int = 0,
    val isPlaying: Boolean = false,
    val loopMode: LoopMode = LoopMode.NONE,
) {
    val currentSection: Section?
        get() = sections.getOrNull(currentSectionIndex)

    val currentVoice: Voice?
        get() = currentSection?.voices?.getOrNull(currentVoiceIndex)

    val currentTts: Tts?
        get() {
            val voice = currentVoice ?: return null
            // Only the first TTS of a voice is used, and a voice with an empty TTS list yields
            // null.
            return if (voice.ttss.isNotEmpty()) voice.ttss.first() else null
        }

    // 判断是否可以向上导航（section > 0）
    val canNavigateUp: Boolean
        get() = currentSectionIndex > 0
    // 判断是否可以向下导航（section < max）
    val canNavigateDown: Boolean
        get() = currentSectionIndex < sections.size - 1
    // 判断是否可以向左导航（voice > 0）
    val canNavigateLeft: Boolean
        get() = currentVoiceIndex > 0
    // 判断是否可以向右导航（voice < max）
    val canNavigateRight: Boolean
        get() = currentSection?.let { section ->
            currentVoiceIndex < section.voices.size - 1
        } ?: false
}
