/*
 * Stores a handler, a subject and a list position so that a later no-argument call can run one of
 * four screen actions: an audio player item click, a note-edit section action, a section-edit item
 * action, or a load launched on a coroutine scope for the note playlist. Because handler and
 * subject are typed Object, kind decides how invoke() casts them back.
 */
package cn.bravovio.learn.ui.screens;

import androidx.compose.runtime.State;

import cn.bravovio.learn.model.Section;
import cn.bravovio.learn.viewmodel.NoteListViewModel;
import cn.bravovio.learn.viewmodel.SectionEditViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class DeferredScreenAction implements Function0 {
   // Selects which screen lambda invoke() forwards to.
   public final int kind;
   public final Object handler;
   public final Object subject;
   public final int position;

   /**
    * In this general constructor, handler and subject must have the types that the chosen kind
    * casts to, or invoke() throws ClassCastException.
    */
   public DeferredScreenAction(int position, int kind, Object handler, Object subject) {
      this.kind = kind;
      this.handler = handler;
      this.subject = subject;
      this.position = position;
   }

   @Override
   public final Object invoke() {
      // Any kind above 2 falls to the default branch, which treats handler as a CoroutineScope and
      // subject as a NoteListViewModel.
      switch(this.kind) {
         case 0:
            return AudioPlayerScreenKt$AudioPlayerScreen$3.onItemClick((Function2)this.handler, this.position, (State)this.subject);
         case 1:
            return NoteEditScreenKt$SectionItem$2.onSectionAction((Function2)this.handler, (Section)this.subject, this.position);
         case 2:
            return SectionEditScreenKt$SectionEditScreen$7$3.onItemAction((SectionEditViewModel)this.subject, (Function2)this.handler, this.position);
         default:
            return NotePlayListScreenKt.launchLoad((CoroutineScope)this.handler, (NoteListViewModel)this.subject, this.position);
      }
   }

   /**
    * Fixes kind at 2, so invoke() passes subject as the SectionEditViewModel, ahead of the
    * Function2 handler.
    */
   public DeferredScreenAction(SectionEditViewModel subject, Function2 handler, int position) {
      this.kind = 2;
      this.subject = subject;
      this.handler = handler;
      this.position = position;
   }

   /**
    * Fixes kind at 0 for the audio player item click, storing the State as subject.
    */
   public DeferredScreenAction(Function2 handler, int position, State subject) {
      this.kind = 0;
      this.handler = handler;
      this.position = position;
      this.subject = subject;
   }
}
