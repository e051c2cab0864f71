/*
 * Wraps a single no-argument callback and, depending on kind, hands it to a click handler on the
 * note-edit, settings, cloze note list or note play screen. Each handler receives only that
 * callback.
 */
package cn.bravovio.learn.ui.screens;

import kotlin.jvm.functions.Function0;

public final class NavigationActionThunk implements Function0 {
   // Selects which screen lambda invoke() forwards to.
   public final int kind;
   public final Function0 callback;

   public NavigationActionThunk(Function0 callback, int kind) {
      this.kind = kind;
      this.callback = callback;
   }

   @Override
   public final Object invoke() {
      // Kinds 1 to 8 are the settings rows in order: profile, personalization, push settings, VIP,
      // about, feedback, privacy and agreement. Kinds 9 and 10 are the back clicks for the cloze
      // list and note play screens, and kind 0 runs the note-edit callback. Any other value is the
      // settings back click.
      switch(this.kind) {
         case 0:
            return NoteEditScreenKt$NoteEditScreen$8.runCallback(this.callback);
         case 1:
            return SettingsScreenKt$SettingsScreen$9.onProfileClick(this.callback);
         case 2:
            return SettingsScreenKt$SettingsScreen$9.onPersonalizationClick(this.callback);
         case 3:
            return SettingsScreenKt$SettingsScreen$9.onPushSettingsClick(this.callback);
         case 4:
            return SettingsScreenKt$SettingsScreen$9.onVipClick(this.callback);
         case 5:
            return SettingsScreenKt$SettingsScreen$9.onAboutClick(this.callback);
         case 6:
            return SettingsScreenKt$SettingsScreen$9.onFeedbackClick(this.callback);
         case 7:
            return SettingsScreenKt$SettingsScreen$9.onPrivacyClick(this.callback);
         case 8:
            return SettingsScreenKt$SettingsScreen$9.onAgreementClick(this.callback);
         case 9:
            return ClozeNoteListScreenKt.onBackClick(this.callback);
         case 10:
            return NotePlayScreenKt.onBackClick(this.callback);
         default:
            return SettingsScreenKt.onBackClick(this.callback);
      }
   }
}
