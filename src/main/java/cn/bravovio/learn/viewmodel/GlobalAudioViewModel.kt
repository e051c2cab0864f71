/*
 * Plays a note's sections one voice at a time through a single MediaPlayer and publishes
 * everything the player UI needs as one AudioPlaybackState, replaced by copy on every change. A
 * caller fills the playlist with setPlaylist or switchPlaylist and then calls playAudio, which
 * resets the player, records the track and navigation flags, and prepares asynchronously. The
 * prepared listener starts playback, shows the media notification and starts one-second position
 * polling, and the completion listener calls nextVoice, which walks voices and then sections
 * according to the loop mode. A section whose ttss still have needCompose == 1 is not played;
 * instead a coroutine polls the section detail every five seconds and auto-plays once composition
 * ends. Page caching is delegated to SectionRepository, missing pages are fetched with
 * NetworkUtil, and the merged cached pages become the playlist as more pages arrive.
 */
package cn.bravovio.learn.viewmodel

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.MediaPlayer
import android.util.Log
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.core.app.NotificationCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import cn.bravovio.learn.audio.NotificationUtil
import cn.bravovio.learn.model.Section
import cn.bravovio.learn.network.NetworkUtil
import cn.bravovio.learn.repository.SectionDataUpdateEvent
import cn.bravovio.learn.repository.SectionPageData
import cn.bravovio.learn.repository.SectionRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * 全局音频播放控制ViewModel
 * 集成分页数据管理功能，负责音频播放和分页控制
 */
class GlobalAudioViewModel(application: Application) : AndroidViewModel(application) {
    
    /**
     * The application context serves system services, PendingIntents and network calls; because it
     * lives as long as the process, holding it in a ViewModel does not keep an Activity alive.
     */
    private val context: Context = application.applicationContext
    /**
     * One player is used for the ViewModel's whole life: every track goes through reset,
     * setDataSource and prepareAsync, and the player is released only in onCleared.
     */
    private val mediaPlayer = MediaPlayer()

    // 数据仓库
    private val sectionRepository = SectionRepository.getInstance(application)

    // 播放状态
    private val _playbackState = mutableStateOf(AudioPlaybackState())
    /**
     * Read-only view for the UI; all writes go through _playbackState and replace the whole value
     * with a copy, so Compose readers see each change as a new state.
     */
    val playbackState: State<AudioPlaybackState> = _playbackState

    // 定时检测合成状态的Job
    private var composingCheckJob: Job? = null
    /**
     * Loop flag for the composition poller; startCompositionCheck sets it before launching and
     * stopCompositionCheck clears it and cancels the job, so the loop ends either at its next
     * check or at its next delay.
     */
    private var isCheckingComposition = false

    // True after stopPlayback, when the player must be prepared again before start().
    private var isStopped = false
    
    /**
     * CHANNEL_ID links the channel created at startup to every notification built later, and the
     * fixed NOTIFICATION_ID lets each showNotification replace the previous notification and
     * hideNotification remove it.
     */
    companion object {
        private const val TAG = "GlobalAudioViewModel"
        private const val CHANNEL_ID = "audio_playback_channel"
        private const val NOTIFICATION_ID = 1001
    }
    
    /**
     * The listeners must be attached before any playAudio call and the channel must exist before
     * the first notification on Android 8 and later, which is why both run first.
     */
    init {
        setupMediaPlayer()
        createNotificationChannel()

        // 监听数据更新事件
        viewModelScope.launch {
            // Collecting a SharedFlow never completes on its own, so this coroutine stays active
            // until viewModelScope is cancelled when the ViewModel is cleared.
            sectionRepository.dataUpdateEvents.collect(SectionDataUpdateCollector<Unit>(this@GlobalAudioViewModel))
        }
    }

    /**
     * 暴露数据更新事件流给UI层
     */
    val dataUpdateEvents: SharedFlow<SectionDataUpdateEvent> = sectionRepository.dataUpdateEvents

    /**
     * 设置MediaPlayer
     */
    private fun setupMediaPlayer() {
        // Both a new track from playAudio and a re-prepare after stopPlayback arrive here; the
        // duration is read at this point because the player only knows it once prepared.
        mediaPlayer.setOnPreparedListener {
            Log.i(TAG, "MediaPlayer准备完成")
            _playbackState.value = _playbackState.value.copy(duration = mediaPlayer.duration)
            // start() must come before startPositionUpdate, whose loop checks
            // mediaPlayer.isPlaying and would exit at once if the player were not yet started.
            mediaPlayer.start()
            _playbackState.value = _playbackState.value.copy(isPlaying = true)
            showNotification()
            startPositionUpdate()
        }
        
        // Completion drives auto-advance: the same nextVoice used by the right swipe picks the
        // following voice, section or loop target.
        mediaPlayer.setOnCompletionListener {
            Log.i(TAG, "音频播放完成")
            nextVoice()
        }
        
        // Returning false tells MediaPlayer the error was not handled, so it then calls the
        // completion listener, and nextVoice moves on after an error just as it does after a
        // finished track.
        mediaPlayer.setOnErrorListener { _, what, extra ->
            Log.e(TAG, "MediaPlayer错误: what=$what, extra=$extra")
            _playbackState.value =
                    _playbackState.value.copy(isPlaying = false)
            false
        }
    }
    
    /**
     * 播放音频URL
     * @param url 音频文件URL
     * @param title 音频标题
     * @param sectionId 章节ID
     * @param noteId 笔记ID
     * @param ttsIndex TTS索引
     */
    fun playAudio(url: String, title: String, sectionId: Int, noteId: Int, ttsIndex: Int) {
        Log.i(TAG, "播放音频: $url, 标题: $title, 章节ID: $sectionId, 笔记ID: $noteId, TTS索引: $ttsIndex")

        try {
            // 找到目标章节和章节索引
            var targetSection: Section? = null
            var targetSectionIndex = -1
            
            // The lookup only searches the current playlist; when sectionId is not in it,
            // targetSection is null and the index is -1, so the composing check is skipped and the
            // basic-info branch below is taken.
            targetSection = _playbackState.value.sections.find { it.id == sectionId }
            targetSectionIndex = _playbackState.value.sections.indexOfFirst { it.id == sectionId }
            
            // 检查音频是否正在合成
            var isComposing = false
            var composingInfo = ""

            if (targetSection != null) {
                // The check covers every tts in the whole section, not just the voice being
                // requested, so one flagged tts anywhere blocks playback of all voices of that
                // section.
                val composingCheck = getComposingInfo(targetSection)
                isComposing = composingCheck.first
                composingInfo = composingCheck.second

                if (isComposing) {
                    Log.i(TAG, "检测到音频正在合成，开始定时检查 - $composingInfo")
                    // url is cleared to "", which makes resumePlayback refuse to start and lets
                    // the composition poller auto-play once the audio is ready. The player is
                    // reset so the previous track stops, and the preload check below is skipped.
                    mediaPlayer.reset()
                    isStopped = false
                    _playbackState.value = _playbackState.value.copy(
                        isPlaying = false,
                        currentPosition = 0,
                        currentTitle = title,
                        url = "",
                        currentSectionId = sectionId,
                        currentNoteId = noteId,
                        currentTtsIndex = ttsIndex,
                        currentSection = targetSection,
                        currentVoice = targetSection.voices.getOrNull(ttsIndex),
                        currentSectionIndex = targetSectionIndex,
                        currentVoiceIndex = ttsIndex,
                        canNavigateUp = _playbackState.value.sections.size > 1,
                        canNavigateDown = _playbackState.value.sections.size > 1,
                        canNavigateLeft = ttsIndex > 0,
                        canNavigateRight = ttsIndex < (targetSection.voices.size - 1),
                        isComposing = true,
                        composingMessage = composingInfo
                    )

                    // 启动定时检测
                    startCompositionCheck(noteId, sectionId)
                    return
                }
            }
            
            // 不在合成中，正常播放
            mediaPlayer.reset()
            // reset() returns the player to the idle state from any state, which setDataSource
            // requires; isStopped is cleared because a fresh prepareAsync follows.
            isStopped = false
            mediaPlayer.setDataSource(url)

            // 如果找到了目标章节，更新播放状态
            if (targetSectionIndex >= 0 && targetSection != null) {
                // Left and right follow ttsIndex within the section's voices: with 3 voices, index
                // 0 gives left false and right true, and index 2 gives left true and right false.
                // Up and down are true whenever more than one section exists, because section
                // navigation wraps around.
                _playbackState.value = _playbackState.value.copy(
                    isPlaying = false,
                    currentPosition = 0,
                    currentTitle = title,
                    url = url,
                    currentSectionId = sectionId,
                    currentNoteId = noteId,
                    currentTtsIndex = ttsIndex,
                    currentSection = targetSection,
                    currentVoice = targetSection.voices.getOrNull(ttsIndex),
                    currentSectionIndex = targetSectionIndex,
                    currentVoiceIndex = ttsIndex,
                    canNavigateUp = _playbackState.value.sections.size > 1,
                    canNavigateDown = _playbackState.value.sections.size > 1,
                    canNavigateLeft = ttsIndex > 0,
                    canNavigateRight = ttsIndex < (targetSection.voices.size - 1),
                    isComposing = false,
                    composingMessage = ""
                )
                Log.i(TAG, "更新播放状态 - 章节: ${targetSection.name}, " +
                      "语音索引: $ttsIndex, " +
                      "章节索引: $targetSectionIndex")
                
                // 导航状态日志
                Log.i(TAG, "导航状态更新 - 上:${targetSectionIndex > 0}, " +
                      "下:${targetSectionIndex < _playbackState.value.sections.size - 1}, " +
                      "左:${ttsIndex > 0}, " +
                      "右:${ttsIndex < (targetSection.voices.size - 1)}")
            } else {
                // 如果没有找到章节信息，只更新基本播放信息
                _playbackState.value = _playbackState.value.copy(
                    isPlaying = false,
                    currentPosition = 0,
                    currentTitle = title,
                    url = url,
                    currentSectionId = sectionId,
                    currentNoteId = noteId,
                    currentTtsIndex = ttsIndex,
                    currentVoice = null,
                    isComposing = false,
                    composingMessage = ""
                )
                // currentSection, currentSectionIndex, currentVoiceIndex and the navigation flags
                // keep their previous values on this path, so nextVoice and previousVoice still
                // step from the section held before.
                Log.w(TAG, "未找到目标章节，章节ID: $sectionId，章节索引: $targetSectionIndex")
            }


            // 在准备播放之前，检查是否需要预加载下一页数据
            if (targetSection != null) {
                // When the next page is already cached this may rebuild the playlist synchronously
                // through setPlaylistKeepingVoice, which uses the currentSectionId just stored; a
                // network fetch runs in its own coroutine, so prepareAsync below is not delayed.
                checkAndPreloadNextPageIfNeeded(noteId, targetSection)
            }
            
            // 异步准备
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            // setDataSource is the usual thrower. Because it runs before the state copies, a
            // failure leaves the previous title and indices in place; the url is cleared and
            // playback is marked as stopped, since the player has already been reset.
            Log.e(TAG, "播放音频失败", e)
            _playbackState.value = _playbackState.value.copy(isPlaying = false, url = "")
            hideNotification()
        }
    }
    
    /**
     * 停止播放
     */
    fun stopPlayback() {
        // stop() moves the player to the stopped state, where start() is not accepted until it is
        // prepared again; isStopped records that, and the url is kept so resumePlayback can
        // re-prepare the same source.
        mediaPlayer.stop()
        isStopped = true
        // 保持currentSectionId不变，只清除播放状态和进度
        _playbackState.value = _playbackState.value.copy(
            isPlaying = false,
            currentPosition = 0
        )
        hideNotification()
        Log.i(TAG, "停止播放")
    }
    
    /**
     * 切换播放/暂停
     */
    fun togglePlayPause() {
        Log.i(TAG, "执行播放/暂停切换操作")
        Log.i(TAG, "当前播放状态: isPlaying=${mediaPlayer.isPlaying}, url=${_playbackState.value.url}")
        
        // The branch follows the player's own isPlaying rather than the state flag, so when the
        // two disagree the player decides.
        if (mediaPlayer.isPlaying) {
            Log.i(TAG, "当前正在播放，执行暂停操作")
            pausePlayback()
        } else {
            Log.i(TAG, "当前已暂停，执行播放操作")
            resumePlayback()
        }
    }
    
    /**
     * 暂停播放
     */
    private fun pausePlayback() {
        // After pause the notification is rebuilt rather than hidden; with isPlaying false it
        // shows the paused text and play button and is no longer ongoing, so the user can swipe it
        // away.
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            _playbackState.value = _playbackState.value.copy(
                isPlaying = false
            )
            showNotification()
            Log.i(TAG, "暂停播放成功")
        } else {
            Log.w(TAG, "MediaPlayer未在播放，跳过暂停操作")
        }
    }
    
    /**
     * 恢复播放
     */
    private fun resumePlayback() {
        // An empty url is what the composing branch and a failed playAudio leave behind, so in
        // those cases resume does nothing and the composition poller or a new playAudio call has
        // to start playback.
        if (!mediaPlayer.isPlaying && _playbackState.value.url.isNotEmpty()) {
            if (isStopped) {
                // A stopped player must be prepared again; the prepared listener starts it.
                isStopped = false
                mediaPlayer.prepareAsync()
                return
            }
            mediaPlayer.start()
            _playbackState.value = _playbackState.value.copy(
                isPlaying = true
            )
            showNotification()
            // The previous polling loop ended when playback paused, so a new one is started for
            // the resumed track.
            startPositionUpdate()
            Log.i(TAG, "恢复播放成功")
        } else {
            Log.w(TAG, "无法恢复播放 - MediaPlayer状态: ${mediaPlayer.isPlaying}, URL: ${_playbackState.value.url}")
        }
    }

    /**
     * 跳转到指定位置
     */
    fun seekTo(position: Int) {
        // The state takes the requested position at once so the UI does not jump back; the next
        // one-second poll in startPositionUpdate then overwrites it with the player's reported
        // position.
        mediaPlayer.seekTo(position)
        _playbackState.value = _playbackState.value.copy(
            currentPosition = position
        )
    }

    /**
     * 上一个TTS音频（左滑）
     */
    fun previousVoice() {
        Log.i(TAG, "执行上一语音操作")
        
        // Without a current section there is nothing to step through, which is the case until
        // setPlaylist has found a section or playAudio has matched one.
        val currentSection = _playbackState.value.currentSection
        if (currentSection == null) {
            Log.w(TAG, "当前章节为空，无法执行上一语音操作")
            return
        }
        
        val currentVoiceIndex = _playbackState.value.currentVoiceIndex
        Log.i(TAG, "当前语音索引: $currentVoiceIndex, 章节语音总数: ${currentSection.voices.size}")
        
        // Stepping back stays inside the section while possible: from index 2 the new index is 1,
        // with left true and right true; from index 1 it becomes 0 and left turns false.
        if (currentVoiceIndex > 0) {
            // 当前章节还有上一个语音
            val prevVoiceIndex = currentVoiceIndex - 1
            val prevVoice = currentSection.voices[prevVoiceIndex]
            
            // 更新语音状态
            _playbackState.value = _playbackState.value.copy(
                currentVoice = prevVoice,
                currentVoiceIndex = prevVoiceIndex,
                canNavigateLeft = prevVoiceIndex > 0,
                canNavigateRight = true
            )
            
            Log.i(TAG, "切换到上一语音 - 新索引: $prevVoiceIndex, 导航状态 - 左:${prevVoiceIndex > 0}, 右:true")
            
            // 播放新语音
            val tts = prevVoice.ttss.firstOrNull()
            // Only the first tts of a voice is ever played; for a voice with no ttss the state
            // moves but the player keeps its previous track. When a tts exists, playAudio
            // recomputes the same index and flags from its ttsIndex.
            if (tts != null) {
                playAudio(tts.fileUrl, "${currentSection.name} - ${prevVoice.text}", currentSection.id, currentSection.noteId, prevVoiceIndex)
            }
        } else {
            Log.i(TAG, "已是第一个语音，检查是否可以切换到上一章节")
            // At the first voice, going back crosses into the previous section's last voice and,
            // unlike previousSection, does not wrap from the first section to the last.
            val sections = _playbackState.value.sections
            val currentSectionId = currentSection.id
            
            // 找到当前章节的索引
            val currentSectionIndex = sections.indexOfFirst { it.id == currentSectionId }
            
            if (currentSectionIndex > 0) {
                // 切换到上一章节
                val prevSectionIndex = currentSectionIndex - 1
                val prevSection = sections[prevSectionIndex]
                // For a previous section with no voices this is -1 and lastVoice is null, so the
                // state holds index -1 and nothing is played.
                val lastVoiceIndex = prevSection.voices.size - 1
                val lastVoice = prevSection.voices.lastOrNull()
                
                Log.i(TAG, "切换到上一章节的最后一个语音 - 章节: ${prevSection.name}, 语音索引: $lastVoiceIndex")
                
                // 更新状态到上一章节的最后一个语音
                _playbackState.value = _playbackState.value.copy(
                    currentSection = prevSection,
                    currentSectionIndex = prevSectionIndex,
                    currentVoice = lastVoice,
                    currentVoiceIndex = lastVoiceIndex,
                    canNavigateUp = prevSectionIndex > 0,
                    canNavigateDown = true,
                    canNavigateLeft = lastVoiceIndex > 0,
                    canNavigateRight = false
                )
                
                // 播放上一章节的最后一个语音
                lastVoice?.let { voice ->
                    val tts = voice.ttss.firstOrNull()
                    if (tts != null) {
                        playAudio(tts.fileUrl, "${prevSection.name} - ${voice.text}", prevSection.id, prevSection.noteId, lastVoiceIndex)
                    }
                }
            } else {
                // At the first voice of the first section nothing changes: no state update and no
                // playback call.
                Log.i(TAG, "已是第一章节的第一个语音，无法执行上一语音操作")
            }
        }
    }
    
    /**
     * 下一个TTS音频（右滑）
     */
    fun nextVoice() {
        Log.i(TAG, "执行下一语音操作")
        
        // Called both by the right swipe and by the completion listener, so this method decides
        // what happens whenever a track ends.
        val currentSection = _playbackState.value.currentSection
        if (currentSection == null) {
            Log.w(TAG, "当前章节为空，无法执行下一语音操作")
            return
        }
        
        val currentVoiceIndex = _playbackState.value.currentVoiceIndex
        val loopMode = _playbackState.value.loopMode
        Log.i(TAG, "当前语音索引: $currentVoiceIndex, 章节语音总数: ${currentSection.voices.size}, 循环模式: $loopMode")
        
        // While voices remain the index simply advances: with 4 voices, index 1 becomes 2 with
        // right still true, and index 2 becomes 3 with right false.
        if (currentVoiceIndex < currentSection.voices.size - 1) {
            // 当前章节还有下一个语音
            val nextVoiceIndex = currentVoiceIndex + 1
            val nextVoice = currentSection.voices[nextVoiceIndex]
            
            // 更新语音状态
            _playbackState.value = _playbackState.value.copy(
                currentVoice = nextVoice,
                currentVoiceIndex = nextVoiceIndex,
                canNavigateLeft = true,
                canNavigateRight = nextVoiceIndex < (currentSection.voices.size - 1)
            )
            
            Log.i(TAG, "切换到下一语音 - 新索引: $nextVoiceIndex, 导航状态 - 左:true, 右:${nextVoiceIndex < (currentSection.voices.size - 1)}")
            
            // 播放新语音
            val tts = nextVoice.ttss.firstOrNull()
            // As in previousVoice, a voice without ttss moves the state forward but starts no new
            // track.
            if (tts != null) {
                playAudio(tts.fileUrl, "${currentSection.name} - ${nextVoice.text}", currentSection.id, currentSection.noteId, nextVoiceIndex)
            }
        } else {
            // 当前章节已播放完，根据循环模式处理
            Log.i(TAG, "当前章节语音已播放完，检查是否可以切换到下一章节")
            
            val sections = _playbackState.value.sections
            val currentSectionId = currentSection.id
            
            // 找到当前章节的索引
            val currentSectionIndex = sections.indexOfFirst { it.id == currentSectionId }
            
            when (loopMode) {
                // NONE stops at the end of every section, even when later sections exist. pause()
                // is only issued while the player is still playing, and a later start() replays
                // the finished track from the beginning.
                LoopMode.NONE -> {
                    // 不循环：章节播放完后停止播放
                    Log.i(TAG, "章节播放完成，循环模式为不循环，停止播放")
                    _playbackState.value = _playbackState.value.copy(
                        isPlaying = false
                    )
                    if (mediaPlayer.isPlaying) mediaPlayer.pause()
                    hideNotification()
                    return
                }
                // SECTION_LOOP restarts at voice 0 of the same section; if the section has no
                // voices, the state is left as it is and nothing is played.
                LoopMode.SECTION_LOOP -> {
                    // 单章节循环：重新播放当前章节的第一个TTS
                    Log.i(TAG, "章节播放完成，循环模式为单章节循环，重新播放当前章节")
                    val firstVoice = currentSection.voices.firstOrNull()
                    if (firstVoice != null) {
                        _playbackState.value = _playbackState.value.copy(
                            currentVoice = firstVoice,
                            currentVoiceIndex = 0,
                            canNavigateLeft = false,
                            canNavigateRight = currentSection.voices.size > 1
                        )
                        val tts = firstVoice.ttss.firstOrNull()
                        if (tts != null) {
                            playAudio(tts.fileUrl, "${currentSection.name} - ${firstVoice.text}", currentSection.id, currentSection.noteId, 0)
                        }
                    }
                    return
                }
                // ALL_LOOP hands over to nextSection while a later section exists; this is also
                // the path when the current section is missing, because -1 is below sections.size
                // - 1 and nextSection then starts at index 0.
                LoopMode.ALL_LOOP -> {
                    // 全部循环：切换到下一章节，最后一个章节后回到第一个章节
                    Log.i(TAG, "章节播放完成，循环模式为全部循环，切换到下一章节")
                    if (currentSectionIndex < sections.size - 1) {
                        // 还有下一个章节，切换到下一章节
                        nextSection()
                        return
                    } else {
                        // 已是最后一个章节，回到第一个章节
                        val firstSection = sections.firstOrNull()
                        if (firstSection != null) {
                            Log.i(TAG, "已是最后章节，回到第一章节: ${firstSection.name}")
                            _playbackState.value = _playbackState.value.copy(
                                currentSection = firstSection,
                                currentSectionIndex = 0,
                                currentVoice = firstSection.voices.firstOrNull(),
                                currentVoiceIndex = 0,
                                canNavigateUp = sections.size > 1,
                                canNavigateDown = sections.size > 1,
                                canNavigateLeft = false,
                                canNavigateRight = firstSection.voices.size > 1
                            )
                            val firstVoice = firstSection.voices.firstOrNull()
                            if (firstVoice != null) {
                                val tts = firstVoice.ttss.firstOrNull()
                                if (tts != null) {
                                    playAudio(tts.fileUrl, firstSection.name, firstSection.id, firstSection.noteId, 0)
                                }
                            }
                        }
                        return
                    }
                }
            }
        }
    }
    
    /**
     * 切换到上一章节
     */
    fun previousSection() {
        Log.i(TAG, "执行上一章节操作")
        
        val sections = _playbackState.value.sections
        val currentSection = _playbackState.value.currentSection
        // The index is -1 when there is no current section or it is no longer in the playlist; the
        // wrap rule below then treats it like the first section.
        val currentIndex = sections.indexOfFirst { it.id == currentSection?.id }
        
        Log.i(TAG, "当前状态 - 章节总数: ${sections.size}, 当前章节: ${currentSection?.name}, 当前索引: $currentIndex")
        
        if (sections.isEmpty()) {
            Log.w(TAG, "章节列表为空，无法执行上一章节操作")
            return
        }
        
        // Wraps to the end: with 5 sections, index 0 or -1 goes to 4 and index 3 goes to 2.
        val prevIndex = if (currentIndex > 0) currentIndex - 1 else sections.size - 1
        val prevSection = sections[prevIndex]
        
        Log.i(TAG, "切换到章节: ${prevSection.name}, 新索引: $prevIndex")
        
        // 更新状态到新章节的第一个语音
        _playbackState.value = _playbackState.value.copy(
            currentSection = prevSection,
            currentVoice = prevSection.voices.firstOrNull(),
            currentSectionIndex = prevIndex,
            currentVoiceIndex = 0,
            canNavigateUp = sections.size > 1,
            canNavigateDown = sections.size > 1,
            canNavigateLeft = false,
            canNavigateRight = prevSection.voices.size > 1,
        )
        
        Log.i(TAG, "章节导航状态更新 - 上:${sections.size > 1}, 下:${sections.size > 1}, 左:false, 右:${prevSection.voices.size > 1}")
        
        // 检查是否需要预加载下一页数据
        checkAndPreloadNextPageIfNeeded(prevSection.noteId, prevSection)
        
        // 播放新章节的第一个语音
        val tts = prevSection.voices.firstOrNull()?.ttss?.firstOrNull()
        if (tts != null) {
            playAudio(tts.fileUrl, prevSection.name, prevSection.id, prevSection.noteId, 0)
        }
    }
    
    /**
     * 切换到下一章节
     */
    fun nextSection() {
        Log.i(TAG, "执行下一章节操作")
        
        val sections = _playbackState.value.sections
        val currentSection = _playbackState.value.currentSection
        val currentIndex = sections.indexOfFirst { it.id == currentSection?.id }
        
        Log.i(TAG, "当前状态 - 章节总数: ${sections.size}, 当前章节: ${currentSection?.name}, 当前索引: $currentIndex")
        
        if (sections.isEmpty()) {
            Log.w(TAG, "章节列表为空，无法执行下一章节操作")
            return
        }
        
        // Wraps to the start: with 5 sections, index 4 goes to 0, index -1 goes to 0, and index 1
        // goes to 2.
        val nextIndex = if (currentIndex < sections.size - 1) currentIndex + 1 else 0
        val nextSection = sections[nextIndex]
        
        Log.i(TAG, "切换到章节: ${nextSection.name}, 新索引: $nextIndex")
        
        // 更新状态到新章节的第一个语音
        _playbackState.value = _playbackState.value.copy(
            currentSection = nextSection,
            currentVoice = nextSection.voices.firstOrNull(),
            currentSectionIndex = nextIndex,
            currentVoiceIndex = 0,
            canNavigateUp = sections.size > 1,
            canNavigateDown = sections.size > 1,
            canNavigateLeft = false,            
            canNavigateRight = nextSection.voices.size > 1,
        )
        
        Log.i(TAG, "章节导航状态更新 - 上:${sections.size > 1}, 下:${sections.size > 1}, 左:false, 右:${nextSection.voices.size > 1}")
        
        // 检查是否需要预加载下一页数据
        checkAndPreloadNextPageIfNeeded(nextSection.noteId, nextSection)
        
        // 播放新章节的第一个语音
        val tts = nextSection.voices.firstOrNull()?.ttss?.firstOrNull()
        if (tts != null) {
            playAudio(tts.fileUrl, nextSection.name, nextSection.id, nextSection.noteId, 0)
        }
    }
    
    /**
     * 创建通知渠道
     */
    private fun createNotificationChannel() {
        // Notification channels exist only from Android 8.0; on older versions the builder's
        // channel id is ignored. Creating a channel whose id already exists does not create a
        // second one, so running this on each ViewModel creation is harmless. Low importance means
        // no sound.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                "音频播放",
                NotificationManager.IMPORTANCE_LOW
            )
            
            // 设置通知渠道属性
            NotificationUtil.setPlaybackChannelDescription(channel)
            NotificationUtil.setShowBadge(channel)
            
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }
    
    /**
     * 显示通知
     */
    private fun showNotification() {
        // The notification is rebuilt from the current state on every call, so callers must update
        // isPlaying first; posting with the same NOTIFICATION_ID replaces the one already shown.
        // Any exception is only logged, so a failed notification never stops playback.
        try {
            Log.i(TAG, "==== 开始创建系统通知栏 ====")
            Log.i(TAG, "当前播放状态: isPlaying=${_playbackState.value.isPlaying}")
            Log.i(TAG, "当前标题: ${_playbackState.value.currentTitle}")

            // 创建跳转到主Activity的Intent
            val intent = android.content.Intent(context, cn.bravovio.learn.MainActivity::class.java)
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls, and
            // FLAG_IMMUTABLE is the mutability flag newer Android versions require every
            // PendingIntent to declare.
            val pendingIntent = android.app.PendingIntent.getActivity(
                context,
                0,
                intent,
                android.app.PendingIntent.FLAG_IMMUTABLE or android.app.PendingIntent.FLAG_UPDATE_CURRENT
            )

            // 创建通知按钮的PendingIntent
            Log.i(TAG, "创建通知按钮的PendingIntent...")
            
            // Content text, play/pause icon and label all come from isPlaying, and the
            // notification is ongoing only while playing.
            val notification = NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(_playbackState.value.currentTitle)
                .setContentText(if (_playbackState.value.isPlaying) "正在播放" else "已暂停")
                .setSmallIcon(cn.bravovio.learn.R.drawable.ic_audio_notification)
                .setContentIntent(pendingIntent)
                .setOngoing(_playbackState.value.isPlaying)
                .addAction(
                    cn.bravovio.learn.R.drawable.ic_previous, 
                    "上一个", 
                    createMediaButtonPendingIntent("PREVIOUS")
                ).apply {
                    // apply runs the log and returns the same builder, so the chain of addAction
                    // calls continues unchanged.
                    Log.i(TAG, "✅ 创建上一个按钮 PendingIntent")
                }
            .addAction(
                if (_playbackState.value.isPlaying) cn.bravovio.learn.R.drawable.ic_pause else cn.bravovio.learn.R.drawable.ic_play,
                if (_playbackState.value.isPlaying) "暂停" else "播放",
                createMediaButtonPendingIntent("PLAY_PAUSE")
            ).apply {
                Log.i(TAG, "✅ 创建播放/暂停按钮 PendingIntent")
            }
            .addAction(
                cn.bravovio.learn.R.drawable.ic_next, 
                "下一个", 
                createMediaButtonPendingIntent("NEXT")
            ).apply {
                Log.i(TAG, "✅ 创建下一个按钮 PendingIntent")
            }
            .build()

            (context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager)
                .notify(NOTIFICATION_ID, notification)
            Log.i(TAG, "✅ 系统通知栏已显示，通知ID: $NOTIFICATION_ID")
            Log.i(TAG, "==== 通知栏创建完成 ====")
        } catch (e: Exception) {
            // 通知无法显示时只记录错误
            Log.e(TAG, "❌ 无法显示通知，可能缺少权限", e)
        }
    }
    
    /**
     * 隐藏通知
     */
    private fun hideNotification() {
        Log.i(TAG, "🔕 隐藏系统通知栏")
        Log.i(TAG, "当前播放状态: isPlaying=${_playbackState.value.isPlaying}")
        Log.i(TAG, "当前章节: ${_playbackState.value.currentSection?.name}")
        
        // 获取调用堆栈信息，帮助调试
        val stackTrace = Thread.currentThread().stackTrace
        // Only the method names of the current thread's stack are logged, joined with commas.
        Log.i(TAG, "调用堆栈: ${stackTrace.toList().joinToString { it.methodName }}")
        
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        // Cancelling by the shared NOTIFICATION_ID removes whatever showNotification last posted;
        // cancelling when nothing is shown has no effect.
        notificationManager.cancel(NOTIFICATION_ID)
        Log.i(TAG, "✅ 系统通知栏已隐藏")
    }
    
    /**
     * 创建媒体按钮PendingIntent
     * 
     * @param action 按钮动作类型：
     *   - "PREVIOUS" 上一个按钮指令
     *   - "NEXT" 下一个按钮指令
     *   - "PLAY_PAUSE" 播放/暂停按钮：根据当前实际状态决定发送播放还是暂停指令
     *   - "STOP" 停止指令
     * @return PendingIntent 对应的媒体按钮操作
     */
    private fun createMediaButtonPendingIntent(action: String): android.app.PendingIntent {
        Log.i(TAG, "创建媒体按钮PendingIntent - 输入action: $action")
        
        // PLAY_PAUSE is resolved when the notification is built, so the button sends pause while
        // playing and play otherwise; the notification must therefore be rebuilt after each state
        // change, which pause, resume and the prepared listener do. Unknown inputs fall back to
        // the play action.
        val actionStr = when (action) {
            "PREVIOUS" -> {
                Log.i(TAG, "映射为上一个Action: cn.bravovio.learn.ACTION_PREVIOUS")
                "cn.bravovio.learn.ACTION_PREVIOUS"
            }
            "NEXT" -> {
                Log.i(TAG, "映射为下一个Action: cn.bravovio.learn.ACTION_NEXT")
                "cn.bravovio.learn.ACTION_NEXT"
            }
            "PLAY_PAUSE" -> {
                // 根据当前实际状态决定发送播放还是暂停指令
                if (_playbackState.value.isPlaying) {
                    Log.i(TAG, "当前正在播放，映射为暂停Action: cn.bravovio.learn.ACTION_PAUSE")
                    "cn.bravovio.learn.ACTION_PAUSE"
                } else {
                    Log.i(TAG, "当前已暂停，映射为播放Action: cn.bravovio.learn.ACTION_PLAY")
                    "cn.bravovio.learn.ACTION_PLAY"
                }
            }
            "STOP" -> {
                Log.i(TAG, "映射为停止Action: cn.bravovio.learn.ACTION_STOP")
                "cn.bravovio.learn.ACTION_STOP"
            }
            else -> {
                Log.w(TAG, "未知action，默认映射为播放Action: cn.bravovio.learn.ACTION_PLAY")
                "cn.bravovio.learn.ACTION_PLAY"
            }
        }
        
        // setPackage makes the broadcast explicit to this app's package, so only receivers inside
        // the app can get these actions.
        val intent = android.content.Intent(actionStr).apply {
            setPackage(context.packageName)
        }
        Log.i(TAG, "创建Intent: action=$actionStr, package=${context.packageName}")
        
        // Each input gets its own request code from its hashCode, so the three buttons get
        // separate PendingIntents; for PLAY_PAUSE the code stays fixed while the intent action
        // switches between play and pause.
        val pendingIntent = android.app.PendingIntent.getBroadcast(
            context,
            action.hashCode(), // 使用action的hashCode作为requestCode
            intent,
            android.app.PendingIntent.FLAG_IMMUTABLE or android.app.PendingIntent.FLAG_UPDATE_CURRENT
        )
        
        Log.i(TAG, "✅ PendingIntent创建成功，hashCode: ${action.hashCode()}")
        return pendingIntent
    }
    
    /**
     * 开始位置更新
     */
    private fun startPositionUpdate() {
        // viewModelScope runs on the main thread, so the loop can update Compose state directly;
        // it stops at the first check after pause, stop or completion. For a 3.5-second track the
        // position updates at about 0, 1, 2 and 3 seconds.
        viewModelScope.launch {
            while (mediaPlayer.isPlaying) {
                _playbackState.value = _playbackState.value.copy(
                    currentPosition = mediaPlayer.currentPosition
                )
                delay(1000)
            }
        }
    }
    
    
    /**
     * 获取分页信息
     * @param noteId 笔记ID
     * @return 当前页和总页数
     */
    fun getPaginationInfo(noteId: Int): Pair<Int, Int>? {
        // Returns the repository's pair, read everywhere in this class as (currentPage, lastPage),
        // or null when the note has no pages loaded.
        return sectionRepository.getPaginationInfo(noteId)
    }


    /**
     * 获取分页缓存统计信息
     */
    fun getPaginationCacheStats(): cn.bravovio.learn.repository.CacheStatistics {
        return sectionRepository.getCacheStats()
    }

    /**
     * 获取分页状态信息（用于调试和监控）
     */
    fun getPaginationStatus(noteId: Int): Triple<Boolean, Boolean, String> {
        // The status text covers the span from the lowest cached page to currentPage: with pages 2
        // and 3 cached and info (3, 5), hasPrevious is true, hasNext is true and the text is "第
        // 2-3 页 (共 5 页)". With no cached pages the lowest page counts as 1.
        val paginationInfo = sectionRepository.getPaginationInfo(noteId)
        if (paginationInfo == null) {
            return Triple(false, false, "无分页信息")
        }

        val (currentPage, lastPage) = paginationInfo
        val cachedPages = sectionRepository.getCachedPages(noteId)
        val minCachedPage = cachedPages.minOrNull() ?: 1

        val hasPrevious = minCachedPage > 1
        val hasNext = currentPage < lastPage

        val statusText = (if (minCachedPage == currentPage) {
            "第 $minCachedPage 页"
        } else {
            "第 $minCachedPage-$currentPage 页"
        }) + " (共 $lastPage 页)"

        return Triple(hasPrevious, hasNext, statusText)
    }


    /**
     * 更新播放列表，确保包含完整的章节数据
     */
    fun setPlaylist(sections: List<Section>, currentSectionId: Int) {
        // The playlist starts again at the first voice of the given section. currentSectionId and
        // url are not touched here; only playAudio sets those. If the id is not in the list, only
        // the sections are replaced and the previous current section and flags remain.
        Log.i(TAG, "设置播放列表 - 章节数量: ${sections.size}, 当前章节ID: $currentSectionId")
        val currentIndex = sections.indexOfFirst { it.id == currentSectionId }
        if (currentIndex != -1) {
            val currentSection = sections[currentIndex]
            _playbackState.value = _playbackState.value.copy(
                sections = sections,
                currentSection = currentSection,
                currentSectionIndex = currentIndex,
                currentVoice = currentSection.voices.firstOrNull(),
                currentVoiceIndex = 0,
                canNavigateUp = sections.size > 1,
                canNavigateDown = sections.size > 1,
                canNavigateLeft = false, // 初始状态左键置灰
                canNavigateRight = currentSection.voices.size > 1 // 只有多个语音时才能切换
            )
            Log.i(TAG, "播放列表已更新 - 当前章节: ${currentSection.name}")
        } else {
            _playbackState.value = _playbackState.value.copy(
                sections = sections
            )
        }
    }

    /**
     * setPlaylist resets the voice to index 0, so the earlier index is read first and restored
     * when the section still has that many voices: index 2 is kept if the section now has 5 voices
     * and stays 0 if it has only 2.
     */
    private fun setPlaylistKeepingVoice(sections: List<Section>, currentSectionId: Int) {
        val voiceIndex = _playbackState.value.currentVoiceIndex
        setPlaylist(sections, currentSectionId)
        val section = sections.find { it.id == currentSectionId } ?: return
        val voice = section.voices.getOrNull(voiceIndex) ?: return
        _playbackState.value = _playbackState.value.copy(
            currentVoice = voice,
            currentVoiceIndex = voiceIndex,
            canNavigateLeft = voiceIndex > 0,
            canNavigateRight = voiceIndex < section.voices.size - 1
        )
    }

    /**
     * 切换到一个笔记的播放列表，从指定章节开始
     */
    fun switchPlaylist(noteId: Int, noteHeading: String?, sections: List<Section>, startSectionId: Int) {
        // noteId and noteHeading are only logged; the playlist switch itself is setPlaylist.
        Log.i(TAG, "切换播放列表 - noteId: $noteId, 笔记: $noteHeading")
        setPlaylist(sections, startSectionId)
    }

    /**
     * 检查章节中是否有正在合成的音频
     */
    private fun checkIfAudioComposing(section: Section): Boolean {
        // True when any tts of any voice has needCompose == 1, the same condition getComposingInfo
        // counts.
        return section.voices.any { voice -> voice.ttss.any { it.needCompose == 1 } }
    }

    /**
     * 获取合成状态信息（一个文本）
     */
    private fun getComposingInfo(section: Section): Pair<Boolean, String> {
        // 统计所有语音中的TTS
        val allTtss = section.voices.flatMap { it.ttss }
        val composingTtss = allTtss.filter { it.needCompose == 1 }
        
        if (composingTtss.isEmpty()) {
            return Pair(false, "")
        }
        
        val totalCount = section.voices.flatMap { it.ttss }.size
        val composingCount = composingTtss.size
        // Both counts cover the whole section: two voices with two ttss each, one of them flagged,
        // give (true, "正在合成音频 1/4").
        return Pair(true, "正在合成音频 ${composingCount}/${totalCount}")
    }

    /**
     * 检查是否需要加载更多页面
     */
    fun shouldLoadMorePages(noteId: Int): Boolean {
        // With no pagination info nothing has been loaded yet, so more pages are wanted and
        // getNextPageNumber then yields page 1; info (2, 2) gives false and (1, 3) gives true.
        val paginationInfo = sectionRepository.getPaginationInfo(noteId)
        if (paginationInfo == null) return true

        val (currentPage, lastPage) = paginationInfo
        // 检查是否还有后续页面
        return currentPage < lastPage
    }

    /**
     * 预加载下一页数据
     */
    suspend fun preloadNextPage(noteId: Int): Boolean {
        // Chains the three steps: the stop condition, the next page number and a network load that
        // also stores the page, with false for both "nothing to load" and a failed load.
        if (!shouldLoadMorePages(noteId)) {
            Log.i(TAG, "无需加载更多页面 - noteId: $noteId")
            return false
        }

        val nextPage = getNextPageNumber(noteId)
        // loadSectionPageDataFromNetwork saves the page to the repository, and success is reported.
        val success = loadSectionPageDataFromNetwork(noteId, nextPage) != null

        return success
    }

    /**
     * 检查并在需要时预加载下一页数据
     */
    private fun checkAndPreloadNextPageIfNeeded(noteId: Int, targetSection: Section) {
        // Preloading starts only near the end of the playlist, and the thresholds are counted
        // against its size. With 8 sections the threshold is 2, so index 5 returns early (5 < 6)
        // while index 6 goes on; the logged remainder includes the current section. An empty
        // playlist gives -1 against -1 and continues.
        val sections = playbackState.value.sections
        val currentIndex = sections.indexOfFirst { it.id == targetSection.id }
        Log.i(TAG, "检查是否需要预加载下一页数据 - 当前章节索引: $currentIndex, 总章节数: ${sections.size}")

        // 动态预加载阈值：根据章节总数调整
        val preloadThreshold = when {
            sections.size <= 5 -> 1    // 不超过5章：剩余1个时预加载
            sections.size <= 10 -> 2   // 不超过10章：剩余2个时预加载
            else -> 3                  // 默认：剩余3个时预加载
        }

        if (currentIndex < sections.size - preloadThreshold) {
            Log.d(TAG, "未达到预加载条件 - 剩余${sections.size - currentIndex}个章节，阈值${preloadThreshold}")
            return // 还有足够的章节，无需预加载
        }

        Log.i(TAG, "触发预加载条件 - 剩余${sections.size - currentIndex}个章节，阈值${preloadThreshold}，开始检查预加载")

        // 获取分页信息
        val paginationInfo = sectionRepository.getPaginationInfo(noteId)
        if (paginationInfo == null) {
            Log.w(TAG, "无法获取分页信息，跳过预加载 - noteId: $noteId")
            return
        }

        val (currentPage, lastPage) = paginationInfo
        Log.i(TAG, "分页信息 - 当前页: $currentPage, 总页数: $lastPage")
        if (currentPage >= lastPage) {
            Log.i(TAG, "已是最后一页，无需预加载 - noteId: $noteId")
            return // 已经是最后一页
        }

        // 检查下一页是否已缓存
        val nextPage = currentPage + 1
        // When the next page is already cached no fetch is needed, but the playlist may still lag
        // behind the cache, so it is merged in here.
        if (sectionRepository.hasPage(noteId, nextPage)) {
            Log.i(TAG, "下一页数据已缓存，无需预加载 - noteId: $noteId, page: $nextPage")

            // 检查是否需要更新播放列表为整合后的数据
            val allCachedSections = getAllCachedSections(noteId)
            val currentSectionId = playbackState.value.currentSectionId

            // 如果缓存中的数据比当前播放列表多，更新播放列表
            if (allCachedSections.size > sections.size) {
                Log.i(TAG, "更新播放列表为所有缓存章节 - 总章节数从 ${sections.size} 更新为 ${allCachedSections.size}")
                setPlaylistKeepingVoice(allCachedSections, currentSectionId)
            }
            return
        }

        // 预加载下一页数据
        Log.i(TAG, "开始预加载下一页数据 - noteId: $noteId, 下一页: $nextPage")
        // The fetch runs in its own coroutine while playAudio goes straight on to prepareAsync;
        // currentSectionId is read only after the response, so it reflects any track change made
        // in the meantime, whereas the captured sections list is used only in the log.
        viewModelScope.launch {
            try {
                // 直接使用 NetworkUtil 加载下一页数据
                val response = NetworkUtil.getNoteSections(context, noteId, nextPage)
                // Success means code 0 with a non-null body; other codes are logged and exceptions
                // are caught below, so a failed preload leaves playback and playlist untouched.
                if (response?.code == 0 && response.data != null) {
                    Log.i(TAG, "预加载下一页数据成功 - noteId: $noteId, page: $nextPage, " +
                          "章节数量: ${response.data!!.data.size}")

                    // 创建页面数据并保存到缓存
                    val sectionPageData = SectionPageData(
                        currentPage = response.data!!.currentPage,
                        lastPage = response.data!!.lastPage,
                        data = response.data!!.data
                    )

                    // 保存到 SectionRepository 缓存
                    sectionRepository.savePage(noteId, sectionPageData)

                    // 更新播放列表
                    val allCachedSections = getAllCachedSections(noteId)
                    val currentSectionId = playbackState.value.currentSectionId
                    Log.i(TAG, "更新播放列表 - 总章节数从 ${sections.size} 更新为 ${allCachedSections.size}")
                    setPlaylistKeepingVoice(allCachedSections, currentSectionId)
                } else {
                    Log.e(TAG, "预加载下一页数据失败 - noteId: $noteId, page: $nextPage, code: ${response?.code}")
                }
            } catch (e: Exception) {
                Log.e(TAG, "预加载下一页数据异常 - noteId: $noteId, page: $nextPage", e)
            }
        }
    }


    /**
     * 为播放准备章节数据
     *
     * @param noteId 笔记ID
     * @return 章节数据列表
     */
    fun preparePlaylistData(noteId: Int): List<Section> {
        // toList returns a new list, so callers cannot change the repository's merged list through
        // the result.
        val allSections = getAllCachedSections(noteId)
        Log.i(TAG, "为播放准备章节数据 - noteId: $noteId, 总章节数量: ${allSections.size}")
        return allSections.toList()
    }

    // ============ 分页状态管理 ============

    /**
     * 确保第一页数据已加载
     *
     * @param noteId 笔记ID
     * @return Boolean 加载是否成功
     */
    suspend fun ensureFirstPageLoaded(noteId: Int): Boolean {
        // Delegates to the repository, which decides how the first page is fetched and cached.
        return sectionRepository.ensureFirstPageLoaded(noteId)
    }

    /**
     * 加载下一页数据
     *
     * @param noteId 笔记ID
     * @return List<Section>? 章节数据列表，加载失败时返回null
     */
    suspend fun loadNextPage(noteId: Int): List<Section>? {
        return try {
            // The next page is currentPage + 1, served from the cache when present and otherwise
            // fetched and saved. Info (2, 4) loads page 3; (4, 4) returns null. The playlist is
            // not changed here.
            val paginationInfo = sectionRepository.getPaginationInfo(noteId)
            if (paginationInfo == null) {
                Log.w(TAG, "无分页信息，无法加载下一页 - noteId: $noteId")
                return null
            }

            val (currentPage, lastPage) = paginationInfo
            val nextPage = currentPage + 1

            if (nextPage > lastPage) {
                Log.i(TAG, "已到达最后一页，无法加载更多 - noteId: $noteId, currentPage: $currentPage, lastPage: $lastPage")
                return null
            }

            // 检查缓存中是否已有下一页数据
            if (sectionRepository.hasPage(noteId, nextPage)) {
                val cachedData = sectionRepository.getPage(noteId, nextPage)
                Log.i(TAG, "从缓存获取下一页数据 - noteId: $noteId, page: $nextPage, 章节数量: ${cachedData?.data?.size}")
                return cachedData?.data
            } else {
                // 从网络加载
                Log.i(TAG, "网络加载下一页数据 - noteId: $noteId, page: $nextPage")
                val pageData = loadSectionPageDataFromNetwork(noteId, nextPage)
                return pageData?.data
            }
        } catch (e: Exception) {
            Log.e(TAG, "加载下一页数据失败", e)
            null
        }
    }

    /**
     * 加载上一页数据
     *
     * @param noteId 笔记ID
     * @return List<Section>? 章节数据列表，加载失败时返回null
     */
    suspend fun loadPreviousPage(noteId: Int): List<Section>? {
        return try {
            val paginationInfo = sectionRepository.getPaginationInfo(noteId)
            if (paginationInfo == null) {
                Log.w(TAG, "无分页信息，无法加载上一页 - noteId: $noteId")
                return null
            }

            val (currentPage, lastPage) = paginationInfo
            // Going backwards is counted from the lowest cached page, not from currentPage: with
            // pages 3 and 4 cached, page 2 is loaded; with page 1 cached, or no pages cached (the
            // minimum then defaults to 1), the result is null.
            val cachedPages = sectionRepository.getCachedPages(noteId)
            val currentMinPage = cachedPages.minOrNull() ?: 1

            val previousPage = currentMinPage - 1

            if (previousPage < 1) {
                Log.i(TAG, "已到达第一页，无法加载更多 - noteId: $noteId, currentMinPage: $currentMinPage")
                return null
            }

            // 检查缓存中是否已有上一页数据
            if (sectionRepository.hasPage(noteId, previousPage)) {
                val cachedData = sectionRepository.getPage(noteId, previousPage)
                Log.i(TAG, "从缓存获取上一页数据 - noteId: $noteId, page: $previousPage, 章节数量: ${cachedData?.data?.size}")
                return cachedData?.data
            } else {
                // 从网络加载
                Log.i(TAG, "网络加载上一页数据 - noteId: $noteId, page: $previousPage")
                val pageData = loadSectionPageDataFromNetwork(noteId, previousPage)
                return pageData?.data
            }
        } catch (e: Exception) {
            Log.e(TAG, "加载上一页数据失败", e)
            null
        }
    }

    /**
     * 获取建议的下一页页码
     *
     * @param noteId 笔记ID
     * @return Int 建议加载的下一页页码
     */
    fun getSuggestedNextPage(noteId: Int): Int {
        // Same rule as getNextPageNumber: currentPage + 1, or 1 when no pagination info exists.
        val paginationInfo = getPaginationInfo(noteId)
        return if (paginationInfo != null) {
            val (currentPage, _) = paginationInfo
            currentPage + 1
        } else {
            1
        }
    }

    // ============ 数据源管理 ============

    /**
     * 获取分页数据（缓存优先策略）
     */
    suspend fun getSectionData(noteId: Int, page: Int): List<Section>? {
        // The cache is checked first; a network result on this path goes through
        // loadSectionDataFromNetwork, which returns the sections without saving the page, unlike
        // loadSectionPageDataFromNetwork.
        val cachedData = sectionRepository.getPage(noteId, page)
        if (cachedData != null) {
            Log.i(TAG, "从缓存获取章节数据 - noteId: $noteId, page: $page, 章节数量: ${cachedData.data.size}")
            return cachedData.data
        }

        // 缓存中没有，通过网络加载
        Log.i(TAG, "缓存中无数据，通过网络加载 - noteId: $noteId, page: $page")
        return loadSectionDataFromNetwork(noteId, page)
    }

    /**
     * 从网络加载章节数据（直接请求模式）
     */
    private suspend fun loadSectionDataFromNetwork(noteId: Int, page: Int): List<Section>? {
        // Both an error code and an exception end in null, so callers cannot tell the two apart.
        return try {
            val response = NetworkUtil.getNoteSections(context, noteId, page)
            if (response?.code == 0 && response.data != null) {
                Log.i(TAG, "网络加载章节数据成功 - noteId: $noteId, page: $page, " +
                      "章节数量: ${response.data!!.data.size}")

                response.data!!.data
            } else {
                Log.e(TAG, "网络加载章节数据失败 - noteId: $noteId, page: $page, code: ${response?.code}, msg: ${response?.msg}")
                null
            }
        } catch (e: Exception) {
            Log.e(TAG, "网络加载章节数据异常", e)
            null
        }
    }


    /**
     * 从网络加载章节页面数据
     */
    private suspend fun loadSectionPageDataFromNetwork(noteId: Int, page: Int): SectionPageData? {
        // On success the page is saved to the repository before it is returned, which
        // preloadNextPage, loadNextPage and loadPreviousPage depend on; failures return null and
        // save nothing.
        return try {
            val response = NetworkUtil.getNoteSections(context, noteId, page)
            if (response?.code == 0 && response.data != null) {
                Log.i(TAG, "网络加载页面数据成功 - noteId: $noteId, page: $page, " +
                      "章节数量: ${response.data!!.data.size}")

                // 保存到缓存
                val pageData = SectionPageData(
                    currentPage = response.data!!.currentPage,
                    lastPage = response.data!!.lastPage,
                    data = response.data!!.data
                )
                sectionRepository.savePage(noteId, pageData)
                pageData
            } else {
                Log.e(TAG, "网络加载页面数据失败 - noteId: $noteId, page: $page, code: ${response?.code}, msg: ${response?.msg}")
                null
            }
        } catch (e: Exception) {
            Log.e(TAG, "网络加载页面数据异常", e)
            null
        }
    }

    /**
     * 启动定时检测音频合成状态
     * @param noteId 笔记ID
     * @param sectionId 章节ID
     */
    private fun startCompositionCheck(noteId: Int, sectionId: Int) {
        // Cancelling the old job first keeps at most one poller running. Each round fetches the
        // section by id, publishes the composing message and waits 5 seconds, or 10 after an
        // exception. When nothing is left to compose it updates the playlist and cache, stops
        // polling and may auto-play.
        Log.i(TAG, "开始定时检查音频合成状态 - noteId: $noteId, sectionId: $sectionId")

        // 取消之前的检测任务
        composingCheckJob?.cancel()
        isCheckingComposition = true

        composingCheckJob = viewModelScope.launch {
            while (isCheckingComposition) {
                try {
                    Log.i(TAG, "执行音频合成状态检查")

                    // 调用getSectionDetail检查合成状态
                    val response = NetworkUtil.getSectionDetail(context, sectionId)
                    if (response?.code == 0 && response.data != null) {
                        val updatedSection = response.data!!
                        val composingInfo = getComposingInfo(updatedSection)

                        Log.i(TAG, "音频合成状态检查结果 - 是否合成中: ${composingInfo.first}, 信息: ${composingInfo.second}")

                        // 更新播放状态
                        _playbackState.value = _playbackState.value.copy(
                            isComposing = composingInfo.first,
                            composingMessage = composingInfo.second
                        )

                        // 如果合成完成，停止检测并更新章节数据
                        if (!composingInfo.first) {
                            Log.i(TAG, "音频合成完成，更新章节数据")

                            // 更新播放列表中的章节数据
                            updateSectionInPlaylist(updatedSection)

                            // 更新Repository缓存中的数据
                            try {
                                sectionRepository.updateSectionInCache(updatedSection)
                                Log.i(TAG, "已更新Repository缓存中的章节数据")

                                // 刷新集成章节数据，确保播放列表、sections等都更新
                                val integratedSections = sectionRepository.getIntegratedSections(noteId)
                                if (integratedSections.any { it.id == sectionId }) {
                                    Log.i(TAG, "已刷新集成章节数据，包含 ${integratedSections.size} 个章节")

                                    // 更新播放列表
                                    setPlaylist(integratedSections, sectionId)
                                }
                            } catch (e: Exception) {
                                Log.e(TAG, "更新Repository缓存失败", e)
                            }

                            // This cancels the job running this very loop; cancellation takes
                            // effect only at the next suspension point, so the non-suspending
                            // playAudio below still runs and break then ends the loop.
                            stopCompositionCheck()

                            // 检查是否可以开始播放
                            if (!_playbackState.value.isPlaying && _playbackState.value.url.isEmpty()) {
                                Log.i(TAG, "自动开始播放合成完成的音频")
                                // 找到对应的语音并开始播放
                                val voice = updatedSection.voices.firstOrNull()
                                val tts = voice?.ttss?.firstOrNull()
                                if (tts != null && tts.fileUrl.isNotEmpty()) {
                                    playAudio(tts.fileUrl, voice.text, updatedSection.id, updatedSection.noteId, 0)
                                }
                            }
                            break
                        }
                    } else {
                        Log.w(TAG, "获取章节详情失败: ${response?.msg}")
                    }

                    // 等待5秒后继续检查
                    delay(5000)
                } catch (e: Exception) {
                    // A cancellation arriving during delay lands here as well; the delay below
                    // then throws again because the job is already cancelled, which ends the
                    // coroutine.
                    Log.e(TAG, "音频合成状态检查异常", e)
                    // 出现异常时等待10秒后再检查
                    delay(10000)
                }
            }
        }
    }

    /**
     * 停止定时检测音频合成状态
     */
    private fun stopCompositionCheck() {
        // Safe to call when no poller exists; it also clears the composing fields so the UI drops
        // the progress message.
        Log.i(TAG, "停止音频合成状态检查")

        isCheckingComposition = false
        composingCheckJob?.cancel()
        composingCheckJob = null

        // 更新播放状态
        _playbackState.value = _playbackState.value.copy(
            isComposing = false,
            composingMessage = ""
        )
    }

    /**
     * 更新播放列表中的章节数据
     */
    private fun updateSectionInPlaylist(updatedSection: Section) {
        // The section is swapped by id in a copy of the list; a section not in the playlist is
        // ignored, and currentSection is replaced only when it is the section currently tracked by
        // currentSectionId.
        val currentSections = _playbackState.value.sections.toMutableList()
        val sectionIndex = currentSections.indexOfFirst { it.id == updatedSection.id }

        if (sectionIndex >= 0) {
            // 更新播放列表
            currentSections[sectionIndex] = updatedSection

            // 更新当前章节引用（如果是当前播放的章节）
            val currentSection = if (_playbackState.value.currentSectionId == updatedSection.id) {
                updatedSection
            } else {
                _playbackState.value.currentSection
            }

            _playbackState.value = _playbackState.value.copy(
                sections = currentSections,
                currentSection = currentSection
            )

            Log.i(TAG, "已更新播放列表中的章节: ${updatedSection.name}")
        }
    }

    /**
     * 手动检查指定章节的音频合成状态并启动监测
     * 用于在播放开始前检查合成状态
     * @param noteId 笔记ID
     * @param sectionId 章节ID
     */
    fun checkAndStartCompositionMonitoring(noteId: Int, sectionId: Int) {
        // The section is looked up in the playlist first, then in the repository's merged pages,
        // and finally fetched over the network; the fetched section is used only to decide whether
        // to monitor and is not added to the playlist.
        Log.i(TAG, "手动检查音频合成状态 - noteId: $noteId, sectionId: $sectionId")

        // 首先尝试从当前播放列表中查找章节
        val currentSections = _playbackState.value.sections
        val existingSection = currentSections.find { it.id == sectionId }

        // 如果播放列表中没有找到，尝试从Repository缓存中获取
        val targetSection: Section? = if (existingSection != null) {
            existingSection
        } else {
            // 从Repository获取缓存的章节数据
            val integratedSections = sectionRepository.getIntegratedSections(noteId)

            val foundSection = integratedSections?.find { it.id == sectionId }
            Log.i(TAG, "从缓存中查找章节 - 找到: ${foundSection != null}")

            foundSection
        }

        if (targetSection != null) {
            val composingInfo = getComposingInfo(targetSection)
            Log.i(TAG, "章节合成状态 - 是否合成中: ${composingInfo.first}, 信息: ${composingInfo.second}")

            if (composingInfo.first) {
                Log.i(TAG, "发现音频正在合成，开始监测 - ${composingInfo.second}")

                // 更新播放状态显示合成信息
                _playbackState.value = _playbackState.value.copy(
                    isComposing = true,
                    composingMessage = composingInfo.second
                )

                // 启动定时检测
                startCompositionCheck(noteId, sectionId)
            } else {
                Log.i(TAG, "音频未在合成中")

                // 确保状态为非合成中
                _playbackState.value = _playbackState.value.copy(
                    isComposing = false,
                    composingMessage = ""
                )
            }
        } else {
            Log.w(TAG, "未找到目标章节，无法检查合成状态 - sectionId: $sectionId")
            Log.w(TAG, "播放列表章节数: ${_playbackState.value.sections.size}")
            Log.w(TAG, "缓存章节数: ${sectionRepository.getIntegratedSections(noteId)?.size ?: 0}")

            // 尝试重新获取章节详情
            viewModelScope.launch {
                try {
                    Log.i(TAG, "尝试重新获取章节详情")
                    val response = NetworkUtil.getSectionDetail(context, sectionId)
                    if (response?.code == 0 && response.data != null) {
                        val section = response.data!!
                        Log.i(TAG, "成功获取章节详情: ${section.name}")

                        val composingInfo = getComposingInfo(section)
                        if (composingInfo.first) {
                            Log.i(TAG, "重新获取的章节正在合成，开始监测")
                            _playbackState.value = _playbackState.value.copy(
                                isComposing = true,
                                composingMessage = composingInfo.second
                            )
                            startCompositionCheck(noteId, sectionId)
                        }
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "重新获取章节详情失败", e)
                }
            }
        }
    }

    /**
     * 停止合成监测（公共方法）
     */
    fun stopCompositionMonitoring() {
        stopCompositionCheck()
    }

    /**
     * The whole state is replaced by a new AudioPlaybackState, so sections, loop mode and every
     * field not passed take that class's defaults; the player itself is not touched.
     */
    fun testShowControlBar(currentTitle: String = "测试音频") {
        _playbackState.value = AudioPlaybackState(
            isPlaying = false,
            currentPosition = 0,
            duration = 100,
            currentTitle = currentTitle,
            currentSectionId = 1,
            currentNoteId = 1,
            currentTtsIndex = 0,
            url = "test_url"
        )
    }

    /**
     * 清除所有分页缓存数据
     */
    fun clearAllPaginationCache() {
        // Only repository caches are cleared; the playlist already held in the playback state
        // keeps its sections.
        sectionRepository.clearAllCache()
    }

    /**
     * 清除指定笔记的分页缓存数据
     */
    fun clearNotePaginationCache(noteId: Int) {
        sectionRepository.clearNoteCache(noteId)
    }

    /**
     * 清除指定页面后的所有缓存数据
     */
    fun clearPagesFromPage(noteId: Int, fromPage: Int) {
        sectionRepository.clearPagesFromPage(noteId, fromPage)
    }

    /**
     * 切换循环播放模式
     */
    fun toggleLoopMode() {
        val currentLoopMode = _playbackState.value.loopMode
        // The modes cycle NONE → SECTION_LOOP → ALL_LOOP → NONE, and isLooping is true for
        // either loop mode.
        val newLoopMode = when (currentLoopMode) {
            LoopMode.NONE -> LoopMode.SECTION_LOOP      // 不循环 → 单章节循环
            LoopMode.SECTION_LOOP -> LoopMode.ALL_LOOP  // 单章节循环 → 全部循环
            LoopMode.ALL_LOOP -> LoopMode.NONE          // 全部循环 → 不循环
        }

        _playbackState.value = _playbackState.value.copy(
            loopMode = newLoopMode,
            isLooping = newLoopMode != LoopMode.NONE
        )

        Log.i(TAG, "循环模式: $newLoopMode")
    }

    /**
     * 智能加载和播放方法
     */
    suspend fun loadAndPlayFromSectionEdit(noteId: Int, sectionId: Int): Boolean {
        // Both ids must be positive. The result is true once playback has been launched, not once
        // audio is heard, because playFromPaginationData only starts a coroutine.
        Log.i(TAG, "🚀 开始智能加载和播放 - noteId: $noteId, sectionId: $sectionId")
        Log.i(TAG, "📋 参数验证 - noteId是否有效: ${noteId > 0}, sectionId是否有效: ${sectionId > 0}")

        if (noteId <= 0 || sectionId <= 0) {
            Log.w(TAG, "❌ 参数无效 - noteId: $noteId, sectionId: $sectionId")
            return false
        }

        return try {
            // 编辑模式下清除当前章节ID和笔记ID
            Log.i(TAG, "🔄 编辑模式：强制刷新播放状态")
            // While currentNoteId and currentSectionId are 0, saveSectionPage and
            // updatePlaylistWithAllCachedSections leave the playlist alone, so pages arriving
            // during the smart load do not rebuild it early.
            _playbackState.value = _playbackState.value.copy(
                currentSectionId = 0,
                currentNoteId = 0
            )

            // 智能加载章节数据
            val loadResult = sectionRepository.loadSectionsSmartly(
                noteId = noteId,
                targetSectionId = sectionId
            )

            if (loadResult) {
                Log.i(TAG, "✅ 智能加载成功，开始播放")
                playFromPaginationData(noteId, sectionId)
                true
            } else {
                Log.w(TAG, "❌ 智能加载失败")
                false
            }
        } catch (e: Exception) {
            Log.e(TAG, "💥 智能加载异常", e)
            false
        }
    }

    /**
     * 从分页数据开始播放 - 使用SectionRepository的自动拼接机制
     *
     * @param noteId 笔记ID
     * @param sectionId 目标章节ID
     */
    fun playFromPaginationData(noteId: Int, sectionId: Int) {
        // The coroutine body never suspends, so it runs on the main thread right after launch. The
        // playlist is set before playAudio so the section lookup inside playAudio succeeds; a
        // first tts with an empty fileUrl means nothing is played.
        viewModelScope.launch {
            try {
                // 使用SectionRepository的整合结果
                val allSections = getAllCachedSections(noteId)
                Log.i(TAG, "🎵 播放初始化 - 总章节: ${allSections.size}")

                if (allSections.isNotEmpty()) {
                    // 先设置播放列表，确保数据正确
                    setPlaylist(allSections, sectionId)

                    // 找到目标章节并播放第一个语音
                    val targetSection = allSections.find { it.id == sectionId }
                    if (targetSection != null) {
                        val targetIndex = allSections.indexOf(targetSection)

                        // 确定要播放的语音
                        val voiceToPlay = targetSection.voices.firstOrNull()
                        if (voiceToPlay != null) {
                            val firstTts = voiceToPlay.ttss.firstOrNull()
                            if (firstTts != null && firstTts.fileUrl.isNotEmpty()) {
                                // 构建完整的播放标题
                                val playTitle = "${targetSection.name} - ${voiceToPlay.text}"

                                playAudio(
                                    url = firstTts.fileUrl,
                                    title = playTitle,
                                    sectionId = targetSection.id,
                                    noteId = targetSection.noteId,
                                    ttsIndex = 0 // 播放第一个TTS
                                )
                                Log.i(TAG, "🎵 播放: ${targetSection.name} (${targetIndex + 1}/${allSections.size})")
                            }
                        }
                    }
                    Log.i(TAG, "🎵 播放启动 - 章节ID: $sectionId")
                } else {
                    Log.w(TAG, "⚠️ 无播放数据")
                }
            } catch (e: Exception) {
                Log.e(TAG, "💥 播放启动失败", e)
            }
        }
    }

    /**
     * 获取所有缓存的章节数据
     */
    fun getAllCachedSections(noteId: Int): List<Section> {
        // Returns the repository's merged list of all cached pages for the note, which becomes the
        // playlist in the preload and save paths.
        val integratedData = sectionRepository.getIntegratedSections(noteId)
        Log.i(TAG, "获取所有缓存章节数据 - noteId: $noteId, 总章节数量: ${integratedData.size}")
        return integratedData
    }

    /**
     * 获取整合后的章节数据（SectionRepository自动拼接）
     */
    fun getIntegratedSections(noteId: Int): List<Section> {
        return sectionRepository.getIntegratedSections(noteId)
    }

    /**
     * 获取指定页的缓存章节数据
     */
    fun getSmartSectionData(noteId: Int, page: Int): List<Section>? {
        // Reads only the cache and returns null when the page is not cached; nothing is fetched.
        return sectionRepository.getPage(noteId, page)?.data
    }

    /**
     * 获取所有缓存页码
     */
    fun getCachedPageNumbers(noteId: Int): List<Int> {
        return sectionRepository.getCachedPages(noteId)
    }

    /**
     * 获取下一页页码
     */
    fun getNextPageNumber(noteId: Int): Int {
        val paginationInfo = sectionRepository.getPaginationInfo(noteId)
        return if (paginationInfo != null) {
            // first is currentPage in the (currentPage, lastPage) pair; page 1 is returned when
            // nothing is known yet.
            paginationInfo.first + 1 // currentPage + 1
        } else {
            1 // 第一页
        }
    }

    /**
     * 检查是否有任何缓存数据
     */
    fun hasAnyCache(noteId: Int): Boolean {
        return sectionRepository.hasAnyCache(noteId)
    }

    /**
     * 检查指定页是否已缓存
     */
    fun hasSectionPageCache(noteId: Int, page: Int): Boolean {
        return sectionRepository.hasPage(noteId, page)
    }

    /**
     * 保存章节页面数据
     */
    fun saveSectionPage(noteId: Int, pageData: SectionPageData) {
        sectionRepository.savePage(noteId, pageData)

        // 当前播放的笔记匹配时更新播放列表
        val currentSectionId = playbackState.value.currentSectionId
        // The playlist is rebuilt only while a note is playing and it is this note; a
        // currentNoteId of 0 means no note, for example during loadAndPlayFromSectionEdit.
        if (playbackState.value.currentNoteId != 0 && noteId == playbackState.value.currentNoteId) {
            Log.i(TAG, "更新播放列表 - noteId: $noteId 匹配当前播放音频，章节数量: ${pageData.data.size}")
            // This replaces the playlist with the merged list across cached pages, which includes
            // the saved page.
            setPlaylist(getAllCachedSections(noteId), currentSectionId)
        }
    }

    /**
     * 动态更新播放列表为所有缓存的章节数据
     */
    fun updatePlaylistWithAllCachedSections(noteId: Int) {
        val currentNoteId = playbackState.value.currentNoteId
        val currentSectionId = playbackState.value.currentSectionId

        // Only the playing note with a known section is updated, and only when the cache holds
        // more sections; setPlaylist then resets to the section's first voice, unlike
        // setPlaylistKeepingVoice.
        if (currentNoteId == noteId && currentSectionId != 0) {
            // 获取所有缓存的章节数据
            val allSections = getAllCachedSections(noteId)

            // 检查数据是否发生变化，避免不必要的更新
            val currentSectionsSize = playbackState.value.sections.size
            if (allSections.size > currentSectionsSize) {
                Log.i(TAG, "动态更新播放列表 - noteId: $noteId, 章节数从 $currentSectionsSize 更新为 ${allSections.size}")
                setPlaylist(allSections, currentSectionId)
            }
        }
    }

    /**
     * viewModelScope is cancelled when the ViewModel is cleared, which ends the polling and
     * collection coroutines; after release the player cannot be used again, and the notification
     * is removed so it does not outlive the player.
     */
    override fun onCleared() {
        super.onCleared()
        try {
            if (mediaPlayer.isPlaying) mediaPlayer.stop()
            mediaPlayer.release()
            hideNotification()
            Log.i(TAG, "ViewModel已清理")
        } catch (e: Exception) {
            Log.e(TAG, "清理ViewModel时出错", e)
        }
    }
}
