/*
 * Binds one MutableState into a no-argument callback and dispatches on mode to one of twenty-nine
 * static handlers. These span the agreement, audio, password, cloze, profile, login, note-edit and
 * note-play screens. Every handler receives the same holder, so the state a mode reads or writes
 * is whatever the creator passed in. Several neighbouring modes call matching show and hide
 * handlers, such as 2 and 3, 10 and 11, or 16 and 17.
 */
package cn.bravovio.learn.ui.screens;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class StateActionThunk implements Function0 {
    public final int mode;

    public StateActionThunk(MutableState state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Mode numbers are positional: inserting a case before an existing one shifts every later
        // number and changes what current callers run. Any value above 27, or below 0, falls to
        // default and calls hidePlaylistAction.
        switch (this.mode) {
            case 0:

                return AgreementScreenKt$AgreementScreen$2$1$1.openUserAgreement(this.state);
            case 1:

                return AgreementScreenKt$AgreementScreen$2$1$1.openPrivacyPolicy(this.state);
            case 2:

                return AudioPlayerScreenKt$AudioPlayerScreen$2$2.showOptionsMenu(this.state);
            case 3:

                return AudioPlayerScreenKt$AudioPlayerScreen$2$2.hideOptionsMenu(this.state);
            case 4:

                return AudioPlaylistScreenKt$AudioPlaylistScreen$2$2.openPlaylistMenu(this.state);
            case 5:

                return AudioPlaylistScreenKt$AudioPlaylistScreen$2$2.closePlaylistMenu(this.state);
            case 6:

                return ChangePasswordScreenKt$ChangePasswordScreen$4$1$3.onTogglePasswordVisible(this.state);
            case 7:

                return ChangePasswordScreenKt$ChangePasswordScreen$4$1$7.onToggleConfirmPasswordVisible(this.state);
            case 8:

                return ClozeEditorScreenKt$ClozeEditorScreen$5$14.hideVipDialog(this.state);
            case 9:

                return ClozeEditorScreenKt$ClozeEditorScreen$5$16.hideErrorDialog(this.state);
            case 10:

                return ClozeNoteListScreenKt$ClozeNoteItem$2.openDeleteDialog(this.state);
            case 11:

                return ClozeNoteListScreenKt$ClozeNoteItem$5.dismissDeleteDialog(this.state);
            case 12:

                return EditUserProfileScreenKt$EditUserProfileScreen$10.dismissPermissionDialog(this.state);
            case 13:

                // Modes 13 and 14 call same-named handlers from two different LoginScreen classes,
                // so the number, not the method name, decides which one runs.
                return LoginScreenKt$LoginScreen$11$1$5.togglePasswordVisibility(this.state);
            case 14:

                return LoginScreenKt$LoginScreen$11$1$7.togglePasswordVisibility(this.state);
            case 15:

                return LoginScreenKt$LoginScreen$11$1$9.toggleConfirmPasswordVisibility(this.state);
            case 16:

                return LoginScreenKt$LoginScreen$4.openAgreementDialog(this.state);
            case 17:

                return LoginScreenKt$LoginScreen$4.closeAgreementDialog(this.state);
            case 18:

                return NoteEditScreenKt$NoteEditScreen$4$2.openDeleteDialog(this.state);
            case 19:

                return NoteEditScreenKt$NoteEditScreen$6$1$1$1.startEditing(this.state);
            case 20:

                return NoteEditScreenKt$NoteEditScreen$9.dismissDialogAction(this.state);
            case 21:

                return NotePlayListScreenKt$NotePlayListScreen$4$1$3.openReportDialog(this.state);
            case 22:

                return NotePlayListScreenKt$NotePlayListScreen$4$1$4$1.clearError(this.state);
            case 23:

                return NotePlayListScreenKt$SectionItem$2.showReportDialog(this.state);
            case 24:

                return NotePlayListScreenV2Kt$NotePlayListScreenV2$4$3.openReportDialog(this.state);
            case 25:

                // Modes 25 to 27 all go to the same NotePlayScreen class and differ only in the
                // method called on it.
                return NotePlayScreenKt$NotePlayScreen$7$3.togglePlaylist(this.state);
            case 26:

                return NotePlayScreenKt$NotePlayScreen$7$3.openReportDialog(this.state);
            case 27:

                return NotePlayScreenKt$NotePlayScreen$7$3.toggleSettings(this.state);
            default:

                return NotePlayScreenKt$NotePlayScreen$8.hidePlaylistAction(this.state);
        }
    }

    public final MutableState state;
}
