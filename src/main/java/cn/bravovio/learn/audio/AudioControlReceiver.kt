package cn.bravovio.learn.audio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import cn.bravovio.learn.DaibeiApplication

/**
 * 通知栏播放按钮的广播接收器：把五个按钮动作交给全局音频ViewModel
 */
class AudioControlReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val viewModel = (context.applicationContext as DaibeiApplication).globalAudioViewModel
        val isPlaying = viewModel.playbackState.value.isPlaying
        Log.i("AudioControlReceiver", "收到通知栏按钮: ${intent.action}")
        when (intent.action) {
            "cn.bravovio.learn.ACTION_PLAY" -> if (!isPlaying) viewModel.togglePlayPause()
            "cn.bravovio.learn.ACTION_PAUSE" -> if (isPlaying) viewModel.togglePlayPause()
            "cn.bravovio.learn.ACTION_NEXT" -> viewModel.nextVoice()
            "cn.bravovio.learn.ACTION_PREVIOUS" -> viewModel.previousVoice()
            "cn.bravovio.learn.ACTION_STOP" -> viewModel.stopPlayback()
        }
    }
}
