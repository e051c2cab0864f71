/*
 * Gathers thirty state-changing actions from many screens into one zero-argument Function0, each
 * acting on a single MutableState captured at construction. They cover announcer gender selection,
 * paragraph expansion, agreement and privacy dialogs, login form toggles, VIP and error dialogs,
 * and report dialogs on several note screens. Each screen passes its own state holder, so one
 * class serves them all. invoke reads the mode and hands that holder to the matching static
 * function, returning its result.
 */
package cn.bravovio.learn.ui.screens;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class StateToggleCallback implements Function0 {
    // Selects which state update this instance runs.
    public final int mode;
    /**
     * This field stores whatever MutableState the creating screen passed in, for every mode. Its
     * name does not limit it to report dialogs.
     */
    public final MutableState $showReportDialog$delegate;

    public StateToggleCallback(MutableState state, int mode) {
        this.mode = mode;
        $showReportDialog$delegate = state;
    }

    @Override
    public final Object invoke() {
        // The holder is read once before the switch, so every branch, the default included, gets
        // the same object.
        MutableState state = $showReportDialog$delegate;
        switch (this.mode) {
            case 0:
                return SectionEditScreenKt$AnnouncerDialog$2.selectGenderOne(state);
            case 1:
                return SectionEditScreenKt$AnnouncerDialog$2.selectGenderZero(state);
            case 2:
                return SectionEditScreenKt$ParagraphItem$1.toggleExpanded(state);
            case 3:
                return AgreementScreenKt.dismissUserAgreement(state);
            case 4:
                return AgreementScreenKt.dismissPrivacyPolicy(state);
            case 5:
                return ClozeEditorScreenKt.dismissVipDialog(state);
            case 6:
                return ClozeEditorScreenKt.dismissErrorDialog(state);
            case 7:
                return ClozeNoteListScreenKt.dismissDialog(state);
            case 8:
                return EditUserProfileScreenKt.onAvatarOptionsDismiss(state);
            case 9:
                return EditUserProfileScreenKt.onPermissionDialogDismiss(state);
            case 10:
                return LoginScreenKt.togglePasswordLogin(state);
            case 11:
                return LoginScreenKt.dismissUserAgreement(state);
            case 12:
                return LoginScreenKt.dismissPrivacyPolicy(state);
            // Modes 13 and 14 are a disable and enable pair for email registration on the login
            // screen. They take the same holder, so they act on the same state.
            case 13:
                return LoginScreenKt.disableEmailRegister(state);
            case 14:
                return LoginScreenKt.enableEmailRegister(state);
            case 15:
                return LoginScreenKt.toggleAgreement(state);
            case 16:
                return LoginScreenKt.openUserAgreement(state);
            case 17:
                return LoginScreenKt.openPrivacyPolicy(state);
            case 18:
                return NoteEditScreenKt.dismissDialog(state);
            case 19:
                return NoteEditScreenKt.confirmDialog(state);
            // Modes 20 to 27 are split evenly between NotePlayListScreenKt and
            // NotePlayListScreenV2Kt. Each covers section and note report dialogs, with a separate
            // hide or cancel path and a confirm or dismiss path.
            case 20:
                return NotePlayListScreenKt.hideSectionReportDialog(state);
            case 21:
                return NotePlayListScreenKt.hideSectionReportDialogOnConfirm(state);
            case 22:
                return NotePlayListScreenKt.hideNoteReportDialog(state);
            case 23:
                return NotePlayListScreenKt.hideNoteReportDialogOnConfirm(state);
            case 24:
                return NotePlayListScreenV2Kt.cancelSectionReportDialog(state);
            case 25:
                return NotePlayListScreenV2Kt.dismissSectionReportDialog(state);
            case 26:
                return NotePlayListScreenV2Kt.cancelNoteReportDialog(state);
            case 27:
                return NotePlayListScreenV2Kt.dismissNoteReportDialog(state);
            case 28:
                return NotePlayScreenKt.hideReportDialog(state);
            // Mode 29, and any value outside 0 to 28, runs hideReportDialogOnConfirm on the note
            // play screen.
            default:
                return NotePlayScreenKt.hideReportDialogOnConfirm(state);
        }
    }
}
