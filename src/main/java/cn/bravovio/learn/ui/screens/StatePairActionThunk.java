/*
 * Binds two MutableState holders into a no-argument callback. Mode chooses among five handlers on
 * the login and note-edit screens, and each handler gets the two holders in constructor order.
 */
package cn.bravovio.learn.ui.screens;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class StatePairActionThunk implements Function0 {
    public final int mode;

    public StatePairActionThunk(MutableState firstState, MutableState secondState, int mode) {
        this.mode = mode;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final Object invoke() {
        // Modes 0 and 3 both call a method named dismissAgreementDialog, but from different
        // classes. Any value above 3 falls to default and calls clearNoteEditState.
        switch (this.mode) {
            case 0:

                return LoginScreenKt$LoginScreen$3.dismissAgreementDialog(this.firstState, this.secondState);
            case 1:

                return NoteEditScreenKt$NoteEditScreen$13.resetDeleteSectionState(this.firstState, this.secondState);
            case 2:

                return LoginScreenKt.toggleEmailLogin(this.firstState, this.secondState);
            case 3:

                return LoginScreenKt.dismissAgreementDialog(this.firstState, this.secondState);
            default:

                return NoteEditScreenKt.clearNoteEditState(this.firstState, this.secondState);
        }
    }

    public final MutableState firstState;

    public final MutableState secondState;
}
