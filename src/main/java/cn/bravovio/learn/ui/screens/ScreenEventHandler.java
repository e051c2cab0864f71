/*
 * Turns one-argument UI events into screen handler calls, pairing a stored receiver and argument
 * with the event value. Depending on kind, the event is a Float seek position, a LazyListScope to
 * fill, a Boolean toggle, a String to play, a picked image Uri or a permission result Map. The
 * handlers belong to the audio player, category, note play, order pay, personalization, section
 * edit and profile edit screens.
 */
package cn.bravovio.learn.ui.screens;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.lifecycle.ViewModel;

import cn.bravovio.learn.viewmodel.AudioPlaybackState;
import cn.bravovio.learn.viewmodel.CategoryViewModel;
import cn.bravovio.learn.viewmodel.EditUserProfileViewModel;
import cn.bravovio.learn.viewmodel.GlobalAudioViewModel;
import cn.bravovio.learn.viewmodel.OrderPayViewModel;
import cn.bravovio.learn.viewmodel.PersonalizationViewModel;
import cn.bravovio.learn.viewmodel.SectionEditViewModel;

import java.util.Map;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class ScreenEventHandler implements Function1 {
   // Selects which screen lambda invoke() forwards to.
   public final int kind;
   public final Object argument;
   public final Object receiver;

   /**
    * In this typed constructor the State goes to argument and the ViewModel to receiver, the
    * reverse of their parameter order.
    */
   public ScreenEventHandler(State state, ViewModel model, int kind) {
      this.kind = kind;
      this.argument = state;
      this.receiver = model;
   }

   @Override
   public final Object invoke(Object arg) {
      // Kinds 0 to 8 each name one handler. Any other value is treated as a permission result,
      // with receiver as the Context and argument as a MutableState.
      switch(this.kind) {
         case 0:
            // The Float event is unboxed here and in kind 3, so a null seek value throws
            // NullPointerException.
            return AudioPlayerScreenKt$AudioPlayerScreen$3.onSeek((GlobalAudioViewModel)this.receiver, (State)this.argument, ((Float)arg).floatValue());
         case 1:
            return CategoryScreenKt$CategoryScreen$1.buildListContent((State)this.argument, (CategoryViewModel)this.receiver, (LazyListScope)arg);
         case 2:
            // Kind 2 reads argument as a Function1 rather than a State, with receiver as the
            // CategoryViewModel.
            return CategoryScreenKt$CategoryScreen$1.buildCategoryItems((CategoryViewModel)this.receiver, (Function1)this.argument, (LazyListScope)arg);
         case 3:
            return NotePlayScreenKt$PlaybackControlBar$1.onSeekChange((AudioPlaybackState)this.receiver, (Function1)this.argument, ((Float)arg).floatValue());
         case 4:
            return OrderPayScreenKt$OrderPayScreen$5.buildListContent((State)this.argument, (OrderPayViewModel)this.receiver, (LazyListScope)arg);
         case 5:
            return PersonalizationScreenKt$PersonalizationScreen$3$1$1.onToggle((PersonalizationViewModel)this.receiver, (Context)this.argument, ((Boolean)arg).booleanValue());
         case 6:
            return SectionEditScreenKt$SectionEditScreen$8.buildListContent((SectionEditViewModel)this.receiver, (State)this.argument, (LazyListScope)arg);
         case 7:
            // Kind 7 reads receiver as a CoroutineScope, argument as a MediaPlayer and the event
            // value as the String to play.
            return SectionEditScreenKt$SectionEditScreen$8.playAudio((CoroutineScope)this.receiver, (MediaPlayer)this.argument, (String)arg);
         case 8:
            return EditUserProfileScreenKt.onImagePicked((EditUserProfileViewModel)this.receiver, (Context)this.argument, (Uri)arg);
         default:
            return EditUserProfileScreenKt.onPermissionResult((Context)this.receiver, (MutableState)this.argument, (Map)arg);
      }
   }

   /**
    * In this untyped constructor, receiver and argument are stored as given and cast by invoke()
    * according to kind. A mismatch therefore surfaces only when the event fires, as a
    * ClassCastException.
    */
   public ScreenEventHandler(Object receiver, Object argument, int kind) {
      this.kind = kind;
      this.receiver = receiver;
      this.argument = argument;
   }
}
