/*
 * Holds a category list and two Compose state holders. When invoked with a LazyListScope, it fills
 * that scope with category items through the selector builder of either the note-edit screen or
 * the publish screen.
 */
package cn.bravovio.learn.ui.screens;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class CategoryListBuilder implements Function1 {
   // Selects which screen lambda invoke() forwards to.
   public final int kind;
   public final List items;
   public final MutableState firstState;
   public final MutableState secondState;

   public CategoryListBuilder(List items, MutableState firstState, MutableState secondState, int kind) {
      this.kind = kind;
      this.items = items;
      this.firstState = firstState;
      this.secondState = secondState;
   }

   @Override
   public final Object invoke(Object arg) {
      // Kind 0 picks the note-edit builder, and any other kind picks the publish builder. The
      // argument must be a LazyListScope, or the cast throws ClassCastException.
      switch(this.kind) {
         case 0:
            return NoteEditScreenKt$CategorySelector$2$6.buildCategoryItems(this.items, this.firstState, this.secondState, (LazyListScope)arg);
         default:
            return PublishScreenKt$CategorySelector$2$6.buildCategoryItems(this.items, this.firstState, this.secondState, (LazyListScope)arg);
      }
   }
}
