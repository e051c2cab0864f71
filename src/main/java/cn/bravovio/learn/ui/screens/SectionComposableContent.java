/*
 * Captures the arguments for one of two small composables, an audio playlist section item or a
 * section-edit info row, and re-runs it when given a Composer and change flags.
 */
package cn.bravovio.learn.ui.screens;

import androidx.compose.runtime.Composer;

import cn.bravovio.learn.model.Section;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SectionComposableContent implements Function2 {
   // Selects which screen lambda invoke() forwards to.
   public final int kind;
   public final Object primary;
   public final boolean flag;
   public final Object secondary;
   public final int changed;

   /**
    * Kind 0 constructor: primary is the Section and secondary is the Function1 callback.
    */
   public SectionComposableContent(Section primary, boolean flag, Function1 secondary, int changed) {
      this.kind = 0;
      this.primary = primary;
      this.flag = flag;
      this.secondary = secondary;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composer, Object changedFlags) {
      switch(this.kind) {
         case 0:
            return AudioPlaylistScreenKt.recomposeSectionItem((Section)this.primary, this.flag, (Function1)this.secondary, this.changed, (Composer)composer, ((Integer)changedFlags).intValue());
         default:
            // For kind 1, primary and secondary are both Strings and are passed ahead of the flag.
            return SectionEditScreenKt.recomposeInfoRow((String)this.primary, (String)this.secondary, this.flag, this.changed, (Composer)composer, ((Integer)changedFlags).intValue());
      }
   }

   /**
    * Kind 1 constructor. Its parameters take changed before flag, while invoke() forwards flag
    * before changed.
    */
   public SectionComposableContent(String primary, String secondary, int changed, boolean flag) {
      this.kind = 1;
      this.primary = primary;
      this.secondary = secondary;
      this.flag = flag;
      this.changed = changed;
   }
}
