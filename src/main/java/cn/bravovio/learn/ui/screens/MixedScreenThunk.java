/*
 * Stores up to three context objects and a position so that a no-argument call can run one of four
 * screen actions: an audio player track click, a note-edit confirm, a note-edit section action, or
 * playing a section at a position on the note play screen. Each constructor fixes kind and decides
 * what primary, subject and secondary hold, and invoke() casts them back according to that kind.
 */
package cn.bravovio.learn.ui.screens;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import cn.bravovio.learn.model.Section;
import cn.bravovio.learn.viewmodel.GlobalAudioViewModel;
import cn.bravovio.learn.viewmodel.NoteEditViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MixedScreenThunk implements Function0 {
   // Selects which screen lambda invoke() forwards to.
   public final int kind;
   public final Object primary;
   public final Object subject;
   public final int position;
   public final Object secondary;

   /**
    * Kind 1 constructor: both state holders are MutableState, and the NoteEditViewModel sits in
    * subject.
    */
   public MixedScreenThunk(MutableState primary, NoteEditViewModel subject, int position, MutableState secondary) {
      this.kind = 1;
      this.primary = primary;
      this.subject = subject;
      this.position = position;
      this.secondary = secondary;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
         case 0:
            // For kind 0, subject holds the click callback, and the arguments leave the fields in
            // a different order, with secondary passed before primary.
            return AudioPlayerScreenKt$AudioPlayerScreen$2$2$3.onTrackClick((Function2)this.subject, this.position, (State)this.secondary, (MutableState)this.primary);
         case 1:
            return NoteEditScreenKt$NoteEditScreen$12.onConfirm((MutableState)this.primary, (NoteEditViewModel)this.subject, this.position, (MutableState)this.secondary);
         case 2:
            // Kind 2 passes the view model first and the Function0 in secondary last.
            return NoteEditScreenKt$NoteEditScreen$8.onSectionAction((NoteEditViewModel)this.subject, this.position, (MutableState)this.primary, (Function0)this.secondary);
         default:
            // Kind 3 stores the Section in subject and the GlobalAudioViewModel in primary, and
            // the Section leads the argument list.
            return NotePlayScreenKt$NotePlayScreen$8.playSectionAt((Section)this.subject, (GlobalAudioViewModel)this.primary, this.position, (State)this.secondary);
      }
   }

   public MixedScreenThunk(Section subject, GlobalAudioViewModel primary, int position, State secondary) {
      this.kind = 3;
      this.subject = subject;
      this.primary = primary;
      this.position = position;
      this.secondary = secondary;
   }

   /**
    * Kind 2 constructor, keeping a Function0 in secondary.
    */
   public MixedScreenThunk(NoteEditViewModel subject, int position, MutableState primary, Function0 secondary) {
      this.kind = 2;
      this.subject = subject;
      this.position = position;
      this.primary = primary;
      this.secondary = secondary;
   }

   /**
    * Kind 0 constructor, where subject is the Function2 handler rather than a view model.
    */
   public MixedScreenThunk(Function2 subject, int position, State secondary, MutableState primary) {
      this.kind = 0;
      this.subject = subject;
      this.position = position;
      this.secondary = secondary;
      this.primary = primary;
   }
}
