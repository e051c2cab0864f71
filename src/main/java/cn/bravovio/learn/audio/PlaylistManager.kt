/*
 * Holds a playlist of sections, each with voices that hold tts items, plus a cursor of section,
 * voice and tts indices, published as one immutable PlaylistState through a StateFlow. Each
 * mutator builds a new state with update and copy, and moving to another section resets the voice
 * and tts indices to 0. The getters resolve the cursor level by level, section, then voice, then
 * tts, and return null as soon as an index falls out of range. With shuffle on, section navigation
 * walks a random permutation of section indices instead of list order, and wraps at both ends in
 * either mode.
 */
package cn.bravovio.learn.audio

import cn.bravovio.learn.MiscUtils
import cn.bravovio.learn.model.Section
import cn.bravovio.learn.model.Tts
import cn.bravovio.learn.model.Voice
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * 播放列表管理器
 * 负责管理章节播放队列和播放顺序
 */
class PlaylistManager {

    companion object {
        private const val TAG = "PlaylistManager"
    }

    private val _playlistState = MutableStateFlow(PlaylistState())
    val playlistState: StateFlow<PlaylistState> = _playlistState.asStateFlow()

    /**
     * 设置播放列表
     */
    fun setPlaylist(sections: List<Section>, currentSectionId: Int = 0) {
        MiscUtils.logRange(sections.size, currentSectionId, "设置播放列表 - 章节数量: ", ", 当前章节ID: ", TAG)

        // indexOfFirst yields -1 when no section has the id, including the default id 0 when no
        // section uses it.
        val currentIndex = sections.indexOfFirst { it.id == currentSectionId }

        _playlistState.update { state ->
            state.copy(
                sections = sections,
                // 列表为空时没有当前章节
                currentSectionIndex = if (sections.isNotEmpty()) {
                    // An unknown id falls back to the first section, e.g. ids [5, 7] with
                    // currentSectionId 9 gives index 0; -1 is kept only for an empty list.
                    if (currentIndex >= 0) currentIndex else 0
                } else {
                    -1
                },
                currentVoiceIndex = 0,
                currentTtsIndex = 0,
                shuffleIndices = if (state.isShuffleEnabled) {
                    // The permutation is rebuilt for the new size so every index in it points into
                    // the new section list.
                    generateShuffleIndices(sections.size)
                } else {
                    emptyList()
                }
            )
        }
    }

    /**
     * 获取当前播放的章节
     */
    fun getCurrentSection(): Section? {
        val state = _playlistState.value
        // The range check covers the -1 set for an empty playlist as well as a stale index.
        return if (state.currentSectionIndex >= 0 && state.currentSectionIndex < state.sections.size) {
            state.sections[state.currentSectionIndex]
        } else null
    }

    /**
     * 获取当前播放的音频
     */
    fun getCurrentVoice(): Voice? {
        val section = getCurrentSection() ?: return null
        val state = _playlistState.value
        // The voice index is checked against the current section's list, which can be shorter than
        // the section that set the index.
        return if (section.voices.isNotEmpty() && state.currentVoiceIndex >= 0 &&
            state.currentVoiceIndex < section.voices.size) {
            section.voices[state.currentVoiceIndex]
        } else null
    }

    /**
     * 获取当前播放的TTS
     */
    fun getCurrentTts(): Tts? {
        val voice = getCurrentVoice() ?: return null
        val state = _playlistState.value
        return if (voice.ttss.isNotEmpty() && state.currentTtsIndex >= 0 &&
            state.currentTtsIndex < voice.ttss.size) {
            voice.ttss[state.currentTtsIndex]
        } else null
    }

    /**
     * 移动到指定章节
     */
    fun moveToSection(sectionId: Int): Boolean {
        val state = _playlistState.value
        // The state is left unchanged when no section has the id, and the caller gets false.
        val index = state.sections.indexOfFirst { it.id == sectionId }

        if (index >= 0) {
            _playlistState.update {
                it.copy(
                    currentSectionIndex = index,
                    currentVoiceIndex = 0,
                    currentTtsIndex = 0
                )
            }
            return true
        }
        return false
    }

    /**
     * 移动到当前章节内的指定音频
     */
    fun moveToVoice(voiceIndex: Int): Boolean {
        val section = getCurrentSection() ?: return false

        // Out-of-range indices, including any index into an empty voice list, are rejected without
        // touching the state.
        if (voiceIndex >= 0 && voiceIndex < section.voices.size) {
            _playlistState.update {
                it.copy(
                    currentVoiceIndex = voiceIndex,
                    currentTtsIndex = 0
                )
            }
            return true
        }
        return false
    }

    /**
     * 下一个章节
     */
    fun nextSection(): Boolean {
        val state = _playlistState.value
        if (state.sections.isEmpty()) return false

        val nextIndex = if (state.isShuffleEnabled) {
            // 随机模式：从随机索引中找到下一个
            val currentPos = state.shuffleIndices.indexOf(state.currentSectionIndex)
            if (currentPos < state.shuffleIndices.size - 1) {
                state.shuffleIndices[currentPos + 1]
            } else {
                state.shuffleIndices.firstOrNull() ?: return false
            }
        } else {
            // 顺序模式：到末尾后回到第一个章节
            if (state.currentSectionIndex < state.sections.size - 1) {
                // Example with 3 sections: index 1 moves to 2, and index 2 wraps to 0.
                state.currentSectionIndex + 1
            } else {
                0
            }
        }

        _playlistState.update {
            it.copy(
                currentSectionIndex = nextIndex,
                currentVoiceIndex = 0,
                currentTtsIndex = 0
            )
        }
        return true
    }

    /**
     * 下一个音频（如果当前章节播放完，则移到下一个章节）
     */
    fun nextVoice(): Boolean {
        val section = getCurrentSection() ?: return false
        val state = _playlistState.value

        // 检查当前章节内是否还有下一个音频
        if (state.currentVoiceIndex < section.voices.size - 1) {
            _playlistState.update {
                it.copy(
                    currentVoiceIndex = state.currentVoiceIndex + 1,
                    currentTtsIndex = 0
                )
            }
            return true
        }

        // 当前章节播放完，移到下一个章节
        return nextSection()
    }

    /**
     * 上一个章节
     */
    fun previousSection(): Boolean {
        val state = _playlistState.value
        if (state.sections.isEmpty()) return false

        val prevIndex = if (state.isShuffleEnabled) {
            // 随机模式：从随机索引中找到上一个
            val currentPos = state.shuffleIndices.indexOf(state.currentSectionIndex)
            // Position 0, or -1 when the current index is not in the list, wraps to the last
            // shuffled index.
            if (currentPos > 0) {
                state.shuffleIndices[currentPos - 1]
            } else {
                state.shuffleIndices.lastOrNull() ?: return false
            }
        } else {
            // 顺序模式
            if (state.currentSectionIndex > 0) {
                state.currentSectionIndex - 1
            } else {
                // Example with 3 sections: index 0 wraps to 2.
                state.sections.size - 1
            }
        }

        _playlistState.update {
            it.copy(
                currentSectionIndex = prevIndex,
                currentVoiceIndex = 0,
                currentTtsIndex = 0
            )
        }
        return true
    }

    /**
     * 上一个音频
     */
    fun previousVoice(): Boolean {
        val state = _playlistState.value

        // 检查当前章节内是否有上一个音频
        if (state.currentVoiceIndex > 0) {
            _playlistState.update {
                it.copy(
                    currentVoiceIndex = state.currentVoiceIndex - 1,
                    currentTtsIndex = 0
                )
            }
            return true
        }

        // 当前章节已是第一个音频，移到上一个章节的最后一个音频
        if (previousSection()) {
            val section = getCurrentSection()
            if (section != null && section.voices.isNotEmpty()) {
                _playlistState.update {
                    it.copy(
                        currentVoiceIndex = section.voices.size - 1,
                        currentTtsIndex = 0
                    )
                }
                return true
            }
        }

        return false
    }

    /**
     * 切换随机播放
     */
    fun toggleShuffle() {
        // Turning shuffle on draws a fresh permutation of the current sections each time. Turning
        // it off clears the list, so sequential navigation resumes from the current index.
        _playlistState.update { state ->
            val newShuffleEnabled = !state.isShuffleEnabled
            state.copy(
                isShuffleEnabled = newShuffleEnabled,
                shuffleIndices = if (newShuffleEnabled) {
                    generateShuffleIndices(state.sections.size)
                } else {
                    emptyList()
                }
            )
        }
    }

    /**
     * 生成随机播放索引
     */
    private fun generateShuffleIndices(size: Int): List<Int> {
        // Size 0 yields an empty list. Otherwise each index from 0 to size - 1 appears exactly
        // once, in random order.
        val indices = (0 until size).toMutableList()
        indices.shuffle()
        return indices
    }
}
