/*
 * Forwards a title, a subtitle, a back action and a change flag, plus the Composer and Integer
 * given at call time, to one of four composables. The four are the agreement web view dialog, the
 * login web view dialog, a settings item and the web view screen. All four take the same argument
 * list, so one Function2 class serves them by mode.
 */
package cn.bravovio.learn.ui.screens;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenWithTitleContent implements Function2 {
    // Selects which screen function this instance forwards to.
    public final int mode;
    public final String $title;
    public final String $subtitle;
    public final Function0 $onBack;
    public final int $$changed;

    /**
     * onBack is stored as $onBack and changed as $$changed.
     */
    public ScreenWithTitleContent(String title, String subtitle, Function0 onBack, int changed, int mode) {
        this.mode = mode;
        $title = title;
        $subtitle = subtitle;
        $onBack = onBack;
        $$changed = changed;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        // The Integer argument is unboxed here, so null throws before any composable is reached.
        int intValue = (Integer) p1;
        switch (this.mode) {
            case 0:
                return AgreementScreenKt.recomposeWebViewDialog($title, $subtitle, $onBack, $$changed, composer, intValue);
            case 1:
                return LoginScreenKt.invokeWebViewDialog($title, $subtitle, $onBack, $$changed, composer, intValue);
            case 2:
                return SettingsScreenKt.settingsItemUpdate($title, $subtitle, $onBack, $$changed, composer, intValue);
            // Mode 3, and any other value outside 0 to 2, shows the web view screen.
            default:
                return WebViewScreenKt.invokeWebViewScreen($title, $subtitle, $onBack, $$changed, composer, intValue);
        }
    }
}
