/*
 * Wraps a LoginViewModel, a Context and three MutableState holders as a no-argument callback for
 * three login actions, chosen by the mode passed to the constructor. All three LoginScreenKt
 * handlers receive the same five values in the same order, so only mode picks the behaviour.
 */
package cn.bravovio.learn.ui.screens;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import cn.bravovio.learn.viewmodel.LoginViewModel;

import kotlin.jvm.functions.Function0;

public final class LoginStateActionThunk implements Function0 {
    public final int mode;

    public LoginStateActionThunk(LoginViewModel viewModel, Context context, MutableState firstState, MutableState secondState, MutableState thirdState, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
        this.context = context;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
    }

    @Override
    public final Object invoke() {
        // Mode 0 calls handleWechatLoginClick and mode 1 calls sendEmailCode. Any other value, for
        // example 2, falls to default and calls sendSmsCode.
        switch (this.mode) {
            case 0:

                return LoginScreenKt.handleWechatLoginClick(this.viewModel, this.context, this.firstState, this.secondState, this.thirdState);
            case 1:

                return LoginScreenKt.sendEmailCode(this.viewModel, this.context, this.firstState, this.secondState, this.thirdState);
            default:

                return LoginScreenKt.sendSmsCode(this.viewModel, this.context, this.firstState, this.secondState, this.thirdState);
        }
    }

    public final Context context;

    public final MutableState firstState;

    public final MutableState secondState;

    public final LoginViewModel viewModel;

    public final MutableState thirdState;
}
