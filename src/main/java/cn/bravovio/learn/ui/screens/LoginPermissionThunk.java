/*
 * Binds a Context, an activity-result launcher and two MutableState holders into a no-argument
 * callback that calls either launchQqLogin or launchOneClickLogin on LoginScreenKt. The
 * constructor chosen sets the mode. The two constructors differ only in where the launcher sits in
 * the parameter list, so argument order alone decides which login starts.
 */
package cn.bravovio.learn.ui.screens;

import android.content.Context;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class LoginPermissionThunk implements Function0 {
    public final int mode;

    /**
     * Launcher second in the parameter list: sets mode 0, so invoke calls launchQqLogin.
     */
    public LoginPermissionThunk(Context context, ManagedActivityResultLauncher launcher, MutableState firstState, MutableState secondState) {
        this.mode = 0;
        this.context = context;
        this.launcher = launcher;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    /**
     * Launcher last in the parameter list: sets mode 1, so invoke calls launchOneClickLogin
     * through default.
     */
    public LoginPermissionThunk(Context context, MutableState firstState, MutableState secondState, ManagedActivityResultLauncher launcher) {
        this.mode = 1;
        this.context = context;
        this.firstState = firstState;
        this.secondState = secondState;
        this.launcher = launcher;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:

                return LoginScreenKt.launchQqLogin(this.context, this.launcher, this.firstState, this.secondState);
            default:

                return LoginScreenKt.launchOneClickLogin(this.context, this.launcher, this.firstState, this.secondState);
        }
    }

    public final Context context;

    public final ManagedActivityResultLauncher launcher;

    public final MutableState firstState;

    public final MutableState secondState;
}
