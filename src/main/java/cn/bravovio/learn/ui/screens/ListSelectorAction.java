/*
 * Bundles a list with two state holders so that a no-argument click can run an item selection or a
 * category click on either the note-edit screen or the publish screen.
 */
package cn.bravovio.learn.ui.screens;

import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ListSelectorAction implements Function0 {
   // Selects which screen lambda invoke() forwards to.
   public final int kind;
   public final List items;
   public final MutableState firstState;
   public final MutableState secondState;

   public ListSelectorAction(List items, MutableState firstState, MutableState secondState, int kind) {
      this.kind = kind;
      this.items = items;
      this.firstState = firstState;
      this.secondState = secondState;
   }

   @Override
   public final Object invoke() {
      // Kinds 0 and 2 go to the note-edit screen, and kind 1 and the default go to publish. Kinds
      // 0 and 1 reach the selector dialog's item handler, and 2 and the default reach the category
      // click handler, so any kind above 3 behaves like 3.
      switch(this.kind) {
         case 0:
            return NoteEditScreenKt$CategorySelector$2$5.onItemSelected(this.items, this.firstState, this.secondState);
         case 1:
            return PublishScreenKt$CategorySelector$2$5.onItemSelected(this.items, this.firstState, this.secondState);
         case 2:
            return NoteEditScreenKt.onCategoryClick(this.items, this.firstState, this.secondState);
         default:
            return PublishScreenKt.onCategoryClick(this.items, this.firstState, this.secondState);
      }
   }
}
