package cn.bravovio.learn.viewmodel

import cn.bravovio.learn.model.Section
import cn.bravovio.learn.model.Voice

// 播放状态数据类
data class AudioPlaybackState(
    val isPlaying: Boolean = false,          // 是否正在播放
    val currentPosition: Int = 0,           // 当前播放位置
    val duration: Int = 0,                  // 音频总时长
    val currentTitle: String = "",          // 当前播放标题
    val currentSectionId: Int = 0,          // 当前播放小节ID
    val currentNoteId: Int = 0,             // 当前播放笔记ID
    val currentTtsIndex: Int = 0,           // 当前TTS索引
    val url: String = "",                   // 当前播放URL
    val sections: List<Section> = emptyList(), // 所有小节
    val currentSection: Section? = null,    // 当前小节
    val currentVoice: Voice? = null,        // 当前音频
    val currentVoiceIndex: Int = 0,         // 当前声音索引
    val currentSectionIndex: Int = 0,       // 当前小节索引
    val canNavigateUp: Boolean = false,     // 是否可以向上导航
    val canNavigateDown: Boolean = false,   // 是否可以向下导航
    val canNavigateLeft: Boolean = false,   // 是否可以向左导航
    val canNavigateRight: Boolean = false,  // 是否可以向右导航
    val isLooping: Boolean = false,         // 是否循环播放
    val loopMode: LoopMode = LoopMode.NONE, // 循环模式
    val isComposing: Boolean = false,       // 是否正在合成音频
    val composingMessage: String = ""       // 合成提示消息
)
