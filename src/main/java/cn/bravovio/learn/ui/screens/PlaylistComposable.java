/*
 * Holds every argument for the section list composable of the note playlist screen, in its first
 * or second variant, and re-runs it when invoked with a Composer and change flags.
 */
package cn.bravovio.learn.ui.screens;

import androidx.compose.runtime.Composer;

import cn.bravovio.learn.viewmodel.GlobalAudioViewModel;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlaylistComposable implements Function2 {
   // Selects which screen lambda invoke() forwards to.
   public final int kind;
   public final int selectedIndex;
   public final List items;
   public final Function1 onSelect;
   public final Function1 onAction;
   public final GlobalAudioViewModel audioViewModel;
   public final String label;
   public final int changed;

   /**
    * kind is the last parameter. Every other parameter is stored as given and forwarded in the
    * same order.
    */
   public PlaylistComposable(int selectedIndex, List items, Function1 onSelect, Function1 onAction, GlobalAudioViewModel audioViewModel, String label, int changed,
         int kind) {
      this.kind = kind;
      this.selectedIndex = selectedIndex;
      this.items = items;
      this.onSelect = onSelect;
      this.onAction = onAction;
      this.audioViewModel = audioViewModel;
      this.label = label;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composer, Object changedFlags) {
      // Kind 0 picks the first note playlist screen, and any other value picks the second variant.
      // Both take identical arguments, so only the target differs.
      switch(this.kind) {
         case 0:
            // changedFlags must be an Integer, because it is unboxed before the call.
            return NotePlayListScreenKt.recomposeSectionList(this.selectedIndex, this.items, this.onSelect, this.onAction, this.audioViewModel, this.label, this.changed, (Composer)composer, ((Integer)changedFlags).intValue());
         default:
            return NotePlayListScreenV2Kt.recomposeSectionList(this.selectedIndex, this.items, this.onSelect, this.onAction, this.audioViewModel, this.label, this.changed, (Composer)composer, ((Integer)changedFlags).intValue());
      }
   }
}
