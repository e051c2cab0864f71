package cn.bravovio.learn.audio

import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.os.Binder
import android.os.IBinder
import android.util.Log
import cn.bravovio.learn.model.Section
import cn.bravovio.learn.network.NetworkUtil
import cn.bravovio.learn.viewmodel.AudioUiState
import cn.bravovio.learn.viewmodel.LoopMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 音频播放服务：按播放列表逐句播放章节的语音，AudioViewModel 绑定后控制它
 */
class AudioService : Service() {

    /**
     * 绑定时交给客户端的 Binder，用它取得服务本身
     */
    inner class AudioBinder : Binder() {
        fun getService(): AudioService = this@AudioService
    }

    private val binder = AudioBinder()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val mediaPlayer = MediaPlayer()
    private val playlistManager = PlaylistManager()
    private var positionJob: Job? = null
    private var prepared = false

    private val _playbackState = MutableStateFlow(AudioUiState())
    val playbackState: StateFlow<AudioUiState> = _playbackState.asStateFlow()

    companion object {
        private const val TAG = "AudioService"
    }

    override fun onCreate() {
        super.onCreate()
        mediaPlayer.setOnPreparedListener {
            prepared = true
            it.start()
            _playbackState.update { state -> state.copy(isPlaying = true, buffering = false, duration = it.duration) }
            startPositionUpdate()
        }
        mediaPlayer.setOnCompletionListener { onTrackCompleted() }
        mediaPlayer.setOnErrorListener { _, what, extra ->
            Log.e(TAG, "播放错误: what=$what, extra=$extra")
            _playbackState.update { it.copy(isPlaying = false, buffering = false, error = "播放失败") }
            true
        }
    }

    override fun onBind(intent: Intent): IBinder = binder

    override fun onDestroy() {
        scope.cancel()
        mediaPlayer.release()
        super.onDestroy()
    }

    /**
     * 播放章节：章节不在播放列表中时先取章节详情
     */
    fun playSection(sectionId: Int, voiceIndex: Int) {
        scope.launch {
            if (!playlistManager.moveToSection(sectionId)) {
                _playbackState.update { it.copy(buffering = true, error = null) }
                val response = NetworkUtil.getSectionDetail(this@AudioService, sectionId)
                val section = response.data
                if (response.code != 0 || section == null) {
                    _playbackState.update { it.copy(buffering = false, error = response.msg) }
                    return@launch
                }
                playlistManager.setPlaylist(listOf(section), sectionId)
            }
            playlistManager.moveToVoice(voiceIndex)
            playCurrent()
        }
    }

    fun pausePlayback() {
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            _playbackState.update { it.copy(isPlaying = false) }
        }
    }

    fun resumePlayback() {
        // 没有加载音频时没有可恢复的播放
        if (!mediaPlayer.isPlaying && _playbackState.value.currentSectionId != 0 && !_playbackState.value.buffering) {
            if (!prepared) {
                playCurrent()
                return
            }
            mediaPlayer.start()
            _playbackState.update { it.copy(isPlaying = true) }
            startPositionUpdate()
        }
    }

    fun stopPlayback() {
        if (prepared) {
            mediaPlayer.stop()
            prepared = false
        }
        _playbackState.update { it.copy(isPlaying = false, currentPosition = 0) }
    }

    fun seekTo(position: Int) {
        mediaPlayer.seekTo(position)
        _playbackState.update { it.copy(currentPosition = position) }
    }

    fun setLoopMode(loopMode: LoopMode) {
        _playbackState.update { it.copy(loopMode = loopMode) }
    }

    fun playNext() {
        if (playlistManager.nextVoice()) playCurrent()
    }

    fun playPrevious() {
        if (playlistManager.previousVoice()) playCurrent()
    }

    fun setPlaylist(sections: List<Section>, currentSectionId: Int) {
        playlistManager.setPlaylist(sections, currentSectionId)
    }

    /**
     * 播放列表当前位置的语音
     */
    private fun playCurrent() {
        val section = playlistManager.getCurrentSection() ?: return
        val voice = playlistManager.getCurrentVoice()
        val tts = playlistManager.getCurrentTts()
        _playbackState.update {
            it.copy(
                currentTitle = voice?.let { v -> "${section.name} - ${v.text}" } ?: section.name,
                currentSectionId = section.id,
                currentNoteId = section.noteId,
                currentPosition = 0,
                isPlaying = false
            )
        }
        if (tts == null || tts.fileUrl.isEmpty()) {
            // 音频还未合成
            mediaPlayer.reset()
            prepared = false
            _playbackState.update { it.copy(buffering = false, error = "音频正在合成，请稍后再试") }
            return
        }
        try {
            mediaPlayer.reset()
            prepared = false
            mediaPlayer.setDataSource(tts.fileUrl)
            _playbackState.update { it.copy(buffering = true, error = null) }
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            Log.e(TAG, "播放音频失败", e)
            _playbackState.update { it.copy(buffering = false, error = "播放失败") }
        }
    }

    /**
     * 一句播完：按循环模式决定下一句
     */
    private fun onTrackCompleted() {
        val section = playlistManager.getCurrentSection() ?: return
        val lastVoice = playlistManager.playlistState.value.currentVoiceIndex >= section.voices.size - 1
        when {
            !lastVoice -> playNext()
            _playbackState.value.loopMode == LoopMode.SECTION_LOOP -> {
                playlistManager.moveToVoice(0)
                playCurrent()
            }
            _playbackState.value.loopMode == LoopMode.ALL_LOOP -> playNext()
            else -> _playbackState.update { it.copy(isPlaying = false) }
        }
    }

    private fun startPositionUpdate() {
        positionJob?.cancel()
        positionJob = scope.launch {
            while (mediaPlayer.isPlaying) {
                _playbackState.update { it.copy(currentPosition = mediaPlayer.currentPosition) }
                delay(1000)
            }
        }
    }
}
