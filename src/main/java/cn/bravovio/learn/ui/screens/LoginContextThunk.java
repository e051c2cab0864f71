/*
 * Binds a LoginViewModel and an Android Context into a no-argument callback. Mode 0 calls
 * LoginScreenKt.refreshCaptcha, and every other mode calls LoginScreenKt.loginWithWechatAction,
 * each with the same two values.
 */
package cn.bravovio.learn.ui.screens;

import android.content.Context;

import cn.bravovio.learn.viewmodel.LoginViewModel;

import kotlin.jvm.functions.Function0;

public final class LoginContextThunk implements Function0 {
    public final int mode;

    public LoginContextThunk(LoginViewModel viewModel, Context context, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:

                return LoginScreenKt.refreshCaptcha(this.viewModel, this.context);
            default:

                return LoginScreenKt.loginWithWechatAction(this.viewModel, this.context);
        }
    }

    public final Context context;

    public final LoginViewModel viewModel;
}
