/*
 * Binds a GlobalAudioViewModel to a no-argument callback. Depending on kind, invoke() runs a
 * playback control on either the audio player screen or the note play screen, passing only the
 * view model.
 */
package cn.bravovio.learn.ui.screens;

import cn.bravovio.learn.viewmodel.GlobalAudioViewModel;

import kotlin.jvm.functions.Function0;

public final class GlobalAudioActionThunk implements Function0 {
   // Selects which screen lambda invoke() forwards to.
   public final int kind;
   public final GlobalAudioViewModel viewModel;

   public GlobalAudioActionThunk(GlobalAudioViewModel viewModel, int kind) {
      this.kind = kind;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke() {
      // Kinds 0 to 3 are the audio player controls: previous, play/pause, next and mode. Kinds 4
      // to 8 are the note play controls: previous, play/pause, next, speed and mode. Any other
      // value runs the note play dismiss handler.
      switch(this.kind) {
         case 0:
            return AudioPlayerScreenKt$AudioPlayerScreen$3.onPreviousClick(this.viewModel);
         case 1:
            return AudioPlayerScreenKt$AudioPlayerScreen$3.onPlayPauseClick(this.viewModel);
         case 2:
            return AudioPlayerScreenKt$AudioPlayerScreen$3.onNextClick(this.viewModel);
         case 3:
            return AudioPlayerScreenKt$AudioPlayerScreen$3.onModeClick(this.viewModel);
         case 4:
            return NotePlayScreenKt$NotePlayScreen$8.onPreviousClick(this.viewModel);
         case 5:
            return NotePlayScreenKt$NotePlayScreen$8.onPlayPauseClick(this.viewModel);
         case 6:
            return NotePlayScreenKt$NotePlayScreen$8.onNextClick(this.viewModel);
         case 7:
            return NotePlayScreenKt$NotePlayScreen$8.onSpeedClick(this.viewModel);
         case 8:
            return NotePlayScreenKt$NotePlayScreen$8.onModeClick(this.viewModel);
         default:
            return NotePlayScreenKt$NotePlayScreen$8$1$12.onDismiss(this.viewModel);
      }
   }
}
