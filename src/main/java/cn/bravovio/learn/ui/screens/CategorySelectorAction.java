/*
 * Captures a selection callback and two state holders so that a no-argument click can run the
 * category selector's confirm step on either the note-edit screen or the publish screen.
 */
package cn.bravovio.learn.ui.screens;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CategorySelectorAction implements Function0 {
   // Selects which screen lambda invoke() forwards to.
   public final int kind;
   public final Function1 onSelect;
   public final MutableState firstState;
   public final MutableState secondState;

   public CategorySelectorAction(Function1 onSelect, MutableState firstState, MutableState secondState, int kind) {
      this.kind = kind;
      this.onSelect = onSelect;
      this.firstState = firstState;
      this.secondState = secondState;
   }

   @Override
   public final Object invoke() {
      // Kind 0 routes to the note-edit confirm handler, and every other kind routes to the publish
      // one. Both receive the same three captured values in the same order.
      switch(this.kind) {
         case 0:
            return NoteEditScreenKt$CategorySelector$2$4.onConfirm(this.onSelect, this.firstState, this.secondState);
         default:
            return PublishScreenKt$CategorySelector$2$4.onConfirm(this.onSelect, this.firstState, this.secondState);
      }
   }
}
