/*
 * Routes one new value into a captured MutableState through one of twenty update functions from
 * the password, cloze editor, profile, note edit, push settings and login screens. The type chosen
 * at construction fixes both the target function and the class the value is cast to. One class
 * therefore serves every text, slider and toggle handler listed here.
 */
package cn.bravovio.learn.ui.screens;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

public final class MutableStateTextLambda implements Function1 {
    public final int type;
    /**
     * The same state holder is passed on every call, so repeated edits keep writing to one object.
     */
    public final MutableState state;

    public MutableStateTextLambda(MutableState state, int type) {
        this.type = type;
        this.state = state;
    }

    @Override
    public final Object invoke(Object newValue) {
        switch (type) {
            case 0:
                return ChangePasswordScreenKt$ChangePasswordScreen$4.updatePassword(state, (String) newValue);
            case 1:
                return ChangePasswordScreenKt$ChangePasswordScreen$4.updateConfirmPassword(state, (String) newValue);
            case 2:
                return ClozeEditorScreenKt$SaveNoteDialog$4.updateTitle(state, (String) newValue);
            case 3:
                return ClozeEditorScreenKt$SaveNoteDialog$4.updateTags(state, (String) newValue);
            case 4:
                return ClozeEditorScreenKt$SaveNoteDialog$4.updateDescription(state, (String) newValue);
            case 5:
                return ClozeEditorScreenKt$SaveNoteDialog$4.updateDifficulty(state, (Float) newValue);
            case 6:
                return EditUserProfileScreenKt$EditUserProfileScreen$5.updateNickname(state, (String) newValue);
            case 7:
                return NoteEditScreenKt$NoteEditScreen$6$1$1$1.onNameChange(state, (String) newValue);
            case 8:
                return PushSettingsScreenKt$PushSettingsScreen$3$4.setAliasInput(state, (String) newValue);
            case 9:
                return PushSettingsScreenKt$PushSettingsScreen$3$5.setTagInput(state, (String) newValue);
            case 10:
                return ClozeEditorScreenKt.setTitleInput(state, (String) newValue);
            case 11:
                return ClozeEditorScreenKt.setDifficultyLevel(state, (Float) newValue);
            case 12:
                return LoginScreenKt.onCaptchaCodeChanged(state, (String) newValue);
            case 13:
                return LoginScreenKt.onEmailChanged(state, (String) newValue);
            case 14:
                return LoginScreenKt.onPhoneChanged(state, (String) newValue);
            case 15:
                return LoginScreenKt.onLoginPasswordChanged(state, (String) newValue);
            case 16:
                return LoginScreenKt.onPasswordChanged(state, (String) newValue);
            case 17:
                return LoginScreenKt.onConfirmPasswordChanged(state, (String) newValue);
            case 18:
                return LoginScreenKt.onVerificationCodeChanged(state, (String) newValue);
            // Type 19, or any unlisted value such as -1, is treated as the agreement toggle, so a
            // stray type casts its argument to Boolean.
            default:
                return LoginScreenKt.onAgreementToggled(state, (Boolean) newValue);
        }
    }
}
