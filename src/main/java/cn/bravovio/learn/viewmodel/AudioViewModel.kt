/*
 * Binds to AudioService on demand, mirrors its playback state into a UI state flow, and forwards
 * playback commands to it. playSection and setPlaylist start the binding and, while the service
 * object is not yet available, queue their calls in pendingCalls. onServiceConnected replays that
 * queue once and then starts copying playbackState into uiState. All other commands go to the
 * service only while it is connected and do nothing otherwise. onCleared releases the binding.
 */
package cn.bravovio.learn.viewmodel

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import cn.bravovio.learn.audio.AudioService
import cn.bravovio.learn.model.Section
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 音频控制ViewModel
 * 连接UI和AudioService
 */
class AudioViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Only the playbackState collector writes this, so it keeps AudioUiState defaults until the
     * service connects and emits.
     */
    private val _uiState = MutableStateFlow(AudioUiState())
    val uiState: StateFlow<AudioUiState> = _uiState.asStateFlow()

    private var audioService: AudioService? = null
    private var serviceBound = false

    // 服务连上之前的播放请求，连上后依次交给服务
    private val pendingCalls = mutableListOf<(AudioService) -> Unit>()

    // 与AudioService的连接
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Log.i(TAG, "音频服务已连接")
            val binder = service as AudioService.AudioBinder
            audioService = binder.getService()
            serviceBound = true
            // 连接前发出的请求
            pendingCalls.forEach { it(binder.getService()) }
            pendingCalls.clear()

            // 监听播放状态变化
            viewModelScope.launch {
                // The collector runs in viewModelScope and is cancelled when the ViewModel is
                // cleared.
                audioService?.playbackState?.collect { playbackState ->
                    _uiState.update { currentState ->
                        currentState.copy(
                            isPlaying = playbackState.isPlaying,
                            currentPosition = playbackState.currentPosition,
                            duration = playbackState.duration,
                            currentTitle = playbackState.currentTitle,
                            currentSectionId = playbackState.currentSectionId,
                            currentNoteId = playbackState.currentNoteId,
                            error = playbackState.error,
                            buffering = playbackState.buffering,
                            loopMode = playbackState.loopMode
                        )
                    }
                }
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            Log.i(TAG, "音频服务已断开")
            // serviceBound stays true, so initAudioService will not bind again. Until
            // reconnection, playSection and setPlaylist queue their calls and the other commands
            // are skipped.
            audioService = null
            // The binding stays registered and reconnects when the service restarts.
        }
    }

    fun initAudioService() {
        if (!serviceBound) {
            val intent = Intent(getApplication(), AudioService::class.java)
            // Binding is asynchronous, and a false result leaves serviceBound false so the next
            // call tries again.
            serviceBound = getApplication<Application>().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        }
    }

    /**
     * 播放课程
     */
    fun playSection(sectionId: Int, voiceIndex: Int = 0) {
        initAudioService()
        // Right after the first bindService, audioService is still null, so playSection(3, 0) is
        // stored and replayed in onServiceConnected.
        audioService?.playSection(sectionId, voiceIndex) ?: pendingCalls.add { it.playSection(sectionId, voiceIndex) }
    }

    /**
     * 切换播放/暂停
     */
    fun togglePlayPause() {
        // This checks the binding, not the connection, so between binding and connecting
        // audioService is null and the toggle does nothing.
        if (!serviceBound) return

            // The choice uses the mirrored state, which follows the service only after the
            // collector delivers.
            if (_uiState.value.isPlaying) {
                audioService?.pausePlayback()
            } else {
                audioService?.resumePlayback()
            }
    }

    /**
     * 停止播放
     */
    fun stopPlayback() {
        // Unlike playSection, this and the next commands are not queued and are dropped while
        // disconnected.
        audioService?.stopPlayback()
    }

    /**
     * 跳转到指定位置
     */
    fun seekTo(position: Int) {
        audioService?.seekTo(position)
    }

    /**
     * 设置循环模式
     */
    fun setLoopMode(loopMode: LoopMode) {
        audioService?.setLoopMode(loopMode)
    }

    /**
     * 循环模式切换
     */
    fun toggleLoopMode() {
        val currentMode = _uiState.value.loopMode
        // Cycles NONE → SECTION_LOOP → ALL_LOOP → NONE, starting from the mode last reported by
        // the service.
        val newMode = when (currentMode) {
            LoopMode.NONE -> LoopMode.SECTION_LOOP
            LoopMode.SECTION_LOOP -> LoopMode.ALL_LOOP
            LoopMode.ALL_LOOP -> LoopMode.NONE
        }
        // uiState.loopMode changes only when the service reports the new mode back through
        // playbackState.
        setLoopMode(newMode)
    }

    /**
     * 播放下一个
     */
    fun playNext() {
        audioService?.playNext()
    }

    /**
     * 播放上一个
     */
    fun playPrevious() {
        audioService?.playPrevious()
    }

    /**
     * 设置播放列表
     */
    fun setPlaylist(sections: List<Section>, currentSectionId: Int = 0) {
        initAudioService()
        audioService?.setPlaylist(sections, currentSectionId) ?: pendingCalls.add { it.setPlaylist(sections, currentSectionId) }
    }

    override fun onCleared() {
        super.onCleared()
        // The check prevents unbinding a connection that was never registered.
        if (serviceBound) {
            getApplication<Application>().unbindService(serviceConnection)
            serviceBound = false
        }
    }

    companion object {
        private const val TAG = "AudioViewModel"
    }
}
