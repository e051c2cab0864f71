package cn.bravovio.learn.audio

import cn.bravovio.learn.model.Section

/**
 * 播放列表状态
 */
data class PlaylistState(
    val sections: List<Section> = emptyList(),
    val currentSectionIndex: Int = -1,
    val currentVoiceIndex: Int = -1,
    val currentTtsIndex: Int = -1,
    val isShuffleEnabled: Boolean = false,
    val shuffleIndices: List<Int> = emptyList()
)
