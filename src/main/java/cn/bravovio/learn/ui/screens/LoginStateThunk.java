/*
 * Wraps three MutableState holders as a no-argument callback. Mode 0 calls
 * confirmAgreementAndContinue, and any other mode calls LoginScreenKt.toggleRegisterMode.
 */
package cn.bravovio.learn.ui.screens;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class LoginStateThunk implements Function0 {
    public final int mode;

    public LoginStateThunk(MutableState firstState, MutableState secondState, MutableState thirdState, int mode) {
        this.mode = mode;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
    }

    @Override
    public final Object invoke() {
        // Both branches pass the three holders in constructor order, so swapping the constructor
        // arguments changes which state each handler reads or writes.
        switch (this.mode) {
            case 0:

                return LoginScreenKt$LoginScreen$2.confirmAgreementAndContinue(this.firstState, this.secondState, this.thirdState);
            default:

                return LoginScreenKt.toggleRegisterMode(this.firstState, this.secondState, this.thirdState);
        }
    }

    public final MutableState firstState;

    public final MutableState secondState;

    public final MutableState thirdState;
}
