/*
 * Pairs a Section with a callback so that a no-argument click can pass both to one of seven
 * section handlers. These are edit or delete on the note-edit screen, or an item or section click
 * on the note playlist, audio playlist, note-edit or second note playlist screen.
 */
package cn.bravovio.learn.ui.screens;

import cn.bravovio.learn.model.Section;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SectionItemAction implements Function0 {
   // Selects which screen lambda invoke() forwards to.
   public final int kind;
   public final Section section;
   public final Function1 callback;

   /**
    * The two-argument constructor fixes kind at 6, which invoke() reaches through the default
    * branch: the second note playlist screen's section click.
    */
   public SectionItemAction(Section section, Function1 callback) {
      this.kind = 6;
      this.section = section;
      this.callback = callback;
   }

   @Override
   public final Object invoke() {
      // Any kind of 6 or more, and any negative kind, runs the default handler.
      switch(this.kind) {
         case 0:
            return NoteEditScreenKt$SectionItem$2.onEditClick(this.section, this.callback);
         case 1:
            return NoteEditScreenKt$SectionItem$2.onDeleteClick(this.section, this.callback);
         case 2:
            return NotePlayListScreenKt$SectionItem$2.onItemClick(this.section, this.callback);
         case 3:
            return AudioPlaylistScreenKt.onSectionClick(this.section, this.callback);
         case 4:
            return NoteEditScreenKt.onSectionClick(this.section, this.callback);
         case 5:
            return NotePlayListScreenKt.onSectionClick(this.section, this.callback);
         default:
            return NotePlayListScreenV2Kt.onSectionClick(this.section, this.callback);
      }
   }

   /**
    * In this general constructor the parameter order is callback, then section, the reverse of the
    * two-argument one.
    */
   public SectionItemAction(Function1 callback, Section section, int kind) {
      this.kind = kind;
      this.callback = callback;
      this.section = section;
   }
}
