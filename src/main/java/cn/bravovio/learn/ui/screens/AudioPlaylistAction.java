/*
 * Wraps an AudioViewModel as a no-argument callback. Its invoke() forwards to one of four playlist
 * control handlers on the audio playlist screen, chosen by kind, and returns that handler's result
 * unchanged.
 */
package cn.bravovio.learn.ui.screens;

import cn.bravovio.learn.viewmodel.AudioViewModel;

import kotlin.jvm.functions.Function0;

public final class AudioPlaylistAction implements Function0 {
   // Selects which screen lambda invoke() forwards to.
   public final int kind;
   public final AudioViewModel viewModel;

   public AudioPlaylistAction(AudioViewModel viewModel, int kind) {
      this.kind = kind;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke() {
      // Kinds 0, 1 and 2 map to previous, play/pause and next. Every other value, including
      // negatives, falls to the mode handler.
      switch(this.kind) {
         case 0:
            return AudioPlaylistScreenKt$AudioPlaylistScreen$3.onPreviousClick(this.viewModel);
         case 1:
            return AudioPlaylistScreenKt$AudioPlaylistScreen$3.onPlayPauseClick(this.viewModel);
         case 2:
            return AudioPlaylistScreenKt$AudioPlaylistScreen$3.onNextClick(this.viewModel);
         default:
            return AudioPlaylistScreenKt$AudioPlaylistScreen$3.onModeClick(this.viewModel);
      }
   }
}
