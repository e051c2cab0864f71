/*
 * Serves as the cleanup result of a disposable effect: when the effect leaves composition, it logs
 * a message and stops the view model's composition monitoring.
 */
package cn.bravovio.learn.ui.screens

import android.util.Log
import androidx.compose.runtime.DisposableEffectResult
import cn.bravovio.learn.viewmodel.GlobalAudioViewModel

/**
 * 监控停止效果类
 * 负责在组件销毁时停止音频合成监控
 */
class StopMonitoringEffect(
    private val globalAudioViewModel: GlobalAudioViewModel
) : DisposableEffectResult {
    /**
     * 组件销毁时被调用
     * 停止音频合成监控
     */
    override fun dispose() {
        Log.i("NotePlayScreen", "组件销毁，停止音频合成检查")
        globalAudioViewModel.stopCompositionMonitoring()
    }
}
