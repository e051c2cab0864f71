/*
 * Renders a label-and-value info row as a Function2 that takes a Composer and an Integer at call
 * time. The profile editing and push settings screens each have their own renderInfoRow. The mode
 * picks which one gets the captured strings, the change flag and the call arguments.
 */
package cn.bravovio.learn.ui.screens;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ProfileFieldScreenContent implements Function2 {
    // Selects which screen function this instance forwards to.
    public final int mode;
    public final String $label;
    public final String $value;
    public final int $$changed;

    public ProfileFieldScreenContent(String label, String value, int changed, int mode) {
        this.mode = mode;
        $label = label;
        $value = value;
        $$changed = changed;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        int intValue = (Integer) p1;
        switch (this.mode) {
            case 0:
                return EditUserProfileScreenKt.renderInfoRow(
                        $label,
                        $value,
                        $$changed,
                        composer,
                        intValue);
            // Every mode other than 0 uses the push settings renderer.
            default:
                return PushSettingsScreenKt.renderInfoRow(
                        $label,
                        $value,
                        $$changed,
                        composer,
                        intValue);
        }
    }
}
