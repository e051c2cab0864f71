/*
 * Captures a Context, an activity-result launcher and five MutableState holders so a login button
 * can run one of two LoginScreenKt click handlers with no arguments. The constructor used fixes
 * which handler runs, because each constructor writes its own constant into mode instead of taking
 * one from the caller. Both handlers receive the same seven values in the same order, so only mode
 * decides the behaviour.
 */
package cn.bravovio.learn.ui.screens;

import android.content.Context;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class LoginLaunchThunk implements Function0 {
    public final int mode;

    /**
     * Sets mode 0, so invoke calls handleOneClickLoginClick. The parameters come in a different
     * order from the other constructor, but each one lands in the field of the same name.
     */
    public LoginLaunchThunk(MutableState firstState, Context context, MutableState secondState, MutableState thirdState, ManagedActivityResultLauncher launcher, MutableState fourthState, MutableState fifthState) {
        this.mode = 0;
        this.firstState = firstState;
        this.context = context;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.launcher = launcher;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
    }

    /**
     * Sets mode 1, so invoke reaches handleQqLoginClick through the default branch. Because of the
     * different parameter order, a caller picks this constructor by signature alone.
     */
    public LoginLaunchThunk(Context context, ManagedActivityResultLauncher launcher, MutableState firstState, MutableState secondState, MutableState thirdState, MutableState fourthState, MutableState fifthState) {
        this.mode = 1;
        this.context = context;
        this.launcher = launcher;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:

                return LoginScreenKt.handleOneClickLoginClick(this.context, this.launcher, this.firstState, this.secondState, this.thirdState, this.fourthState, this.fifthState);
            default:

                return LoginScreenKt.handleQqLoginClick(this.context, this.launcher, this.firstState, this.secondState, this.thirdState, this.fourthState, this.fifthState);
        }
    }

    public final Context context;

    public final ManagedActivityResultLauncher launcher;

    public final MutableState firstState;

    public final MutableState secondState;

    public final MutableState thirdState;

    public final MutableState fourthState;

    public final MutableState fifthState;
}
