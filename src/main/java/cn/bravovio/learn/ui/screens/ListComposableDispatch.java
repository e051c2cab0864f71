/*
 * Re-runs the category list composable of the note-edit or publish screen with the list, selection
 * and callback captured at creation. The Composer and change flags arrive as the two invoke()
 * arguments.
 */
package cn.bravovio.learn.ui.screens;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListComposableDispatch implements Function2 {
   // Selects which screen lambda invoke() forwards to.
   public final int kind;
   public final List items;
   public final List selected;
   public final Function1 onSelect;
   /**
    * Captured flags passed to the recompose call ahead of the Composer, kept separate from the
    * flags supplied when invoke() runs.
    */
   public final int changed;

   public ListComposableDispatch(List items, List selected, Function1 onSelect, int changed, int kind) {
      this.kind = kind;
      this.items = items;
      this.selected = selected;
      this.onSelect = onSelect;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composer, Object changedFlags) {
      // Kind 0 targets the note-edit screen, and any other value targets the publish screen.
      switch(this.kind) {
         case 0:
            // changedFlags arrives boxed and is unboxed to int, so a non-Integer value fails the
            // cast.
            return NoteEditScreenKt.recomposeCategoryList(this.items, this.selected, this.onSelect, this.changed, (Composer)composer, ((Integer)changedFlags).intValue());
         default:
            return PublishScreenKt.recomposeCategoryList(this.items, this.selected, this.onSelect, this.changed, (Composer)composer, ((Integer)changedFlags).intValue());
      }
   }
}
