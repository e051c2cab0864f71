/*
 * Handles a tap on one voice row by asking the view model to play that voice's first TTS file.
 */
package cn.bravovio.learn.ui.screens

import cn.bravovio.learn.model.Section
import cn.bravovio.learn.model.Voice
import cn.bravovio.learn.viewmodel.GlobalAudioViewModel

/**
 * 音频点击处理类
 * 响应用户点击音频项的操作，播放对应的音频内容
 */
class VoiceClickAction(
    private val voice: Voice,
    private val globalAudioViewModel: GlobalAudioViewModel,
    private val currentSection: Section,
    private val sectionId: Int,
    private val index: Int
) : () -> Unit {

    /**
     * 处理音频项点击事件
     * 如果音频项包含TTS音频，则播放该音频
     */
    override fun invoke() {
        // Voices without TTS entries ignore the tap; otherwise only the first entry's file is
        // played.
        if (voice.ttss.isNotEmpty()) {
            globalAudioViewModel.playAudio(
                voice.ttss.first().fileUrl,
                voice.text,
                currentSection.id,
                sectionId,
                index
            )
        }
    }
}
