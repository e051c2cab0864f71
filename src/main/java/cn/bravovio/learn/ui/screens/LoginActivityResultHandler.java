/*
 * Takes an activity result as a Function1 and passes it to one of two login result handlers, along
 * with a login callback and two shared MutableState holders. The shared holders let the handler
 * update the loading flag and the process state that the login screen reads.
 */
package cn.bravovio.learn.ui.screens;

import androidx.activity.result.ActivityResult;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LoginActivityResultHandler implements Function1 {
    // Selects which result handler this instance runs.
    public final int mode;
    public final Function0 $onLoginToggle;
    public final MutableState $zoomProcessState$delegate;
    public final MutableState $isLoading$delegate;

    public LoginActivityResultHandler(Function0 login, MutableState zoomProcessState$delegate, MutableState isLoading$delegate, int mode) {
        this.mode = mode;
        $onLoginToggle = login;
        $zoomProcessState$delegate = zoomProcessState$delegate;
        $isLoading$delegate = isLoading$delegate;
    }

    @Override
    public final Object invoke(Object p0) {
        // The argument must be an ActivityResult. Any other type throws ClassCastException before
        // dispatch.
        ActivityResult result = (ActivityResult) p0;
        switch (this.mode) {
            case 0:
                return LoginScreenKt.onQqLoginResult(
                        $onLoginToggle,
                        $zoomProcessState$delegate,
                        $isLoading$delegate,
                        result);
            // Any mode other than 0 is handled as a one-click login result.
            default:
                return LoginScreenKt.onOneClickLoginResult(
                        $onLoginToggle,
                        $zoomProcessState$delegate,
                        $isLoading$delegate,
                        result);
        }
    }
}
