/*
 * Captures every argument of one of three list screens (audio playlist, note playlist and note
 * play section list) so that the screen can be re-run with a fresh Composer and change flags. Each
 * constructor fixes kind and stores its parameters in shared untyped fields. invoke() then casts
 * them back in the order the chosen screen expects, so the constructor used decides both the
 * target and what source, handler and target hold.
 */
package cn.bravovio.learn.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import cn.bravovio.learn.viewmodel.AudioViewModel;
import cn.bravovio.learn.viewmodel.GlobalAudioViewModel;
import cn.bravovio.learn.viewmodel.NoteListViewModel;

import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListComposableHost implements Function2 {
   // Selects which screen lambda invoke() forwards to.
   public final int kind;
   public final int position;
   public final Object source;
   public final Function0 onAction;
   public final Function handler;
   public final Object target;
   public final int changed;
   public final int defaults;

   /**
    * Kind 0 constructor: source is the List of items, target is the AudioViewModel and handler is
    * a Function2.
    */
   public ListComposableHost(int position, List source, Function0 onAction, Function2 handler, AudioViewModel target, int changed, int defaults) {
      this.kind = 0;
      this.position = position;
      this.source = source;
      this.onAction = onAction;
      this.handler = handler;
      this.target = target;
      this.changed = changed;
      this.defaults = defaults;
   }

   @Override
   public final Object invoke(Object composer, Object changedFlags) {
      switch(this.kind) {
         case 0:
            return AudioPlaylistScreenKt.recomposeAudioPlaylistScreen(this.position, (List)this.source, this.onAction, (Function2)this.handler, (AudioViewModel)this.target, this.changed, this.defaults, (Composer)composer, ((Integer)changedFlags).intValue());
         case 1:
            // For kind 1 the fields take other roles: source holds the GlobalAudioViewModel,
            // target holds the NoteListViewModel, and position comes before onAction.
            return NotePlayListScreenKt.recomposeNotePlayListScreen(this.position, this.onAction, (Function2)this.handler, (GlobalAudioViewModel)this.source, (NoteListViewModel)this.target, this.changed, this.defaults, (Composer)composer, ((Integer)changedFlags).intValue());
         default:
            // Kind 2 reads handler as a Function1 and target as a Modifier, and passes source
            // first, ahead of position.
            return NotePlayScreenKt.recomposeSectionList((List)this.source, this.position, (Function1)this.handler, this.onAction, (Modifier)this.target, this.changed, this.defaults, (Composer)composer, ((Integer)changedFlags).intValue());
      }
   }

   /**
    * Kind 1 constructor. The two view models are stored in source and target, which invoke() casts
    * back for the note playlist screen.
    */
   public ListComposableHost(int position, Function0 onAction, Function2 handler, GlobalAudioViewModel source, NoteListViewModel target, int changed, int defaults) {
      this.kind = 1;
      this.position = position;
      this.onAction = onAction;
      this.handler = handler;
      this.source = source;
      this.target = target;
      this.changed = changed;
      this.defaults = defaults;
   }

   /**
    * Kind 2 constructor. changed and defaults are forwarded unchanged alongside the Composer
    * supplied when invoke() runs.
    */
   public ListComposableHost(List source, int position, Function1 handler, Function0 onAction, Modifier target, int changed, int defaults) {
      this.kind = 2;
      this.source = source;
      this.position = position;
      this.handler = handler;
      this.onAction = onAction;
      this.target = target;
      this.changed = changed;
      this.defaults = defaults;
   }
}
