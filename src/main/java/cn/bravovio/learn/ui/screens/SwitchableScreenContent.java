/*
 * Serves three composables as one Function2: the push settings screen, the push test screen and a
 * profile row. The first two take a Function0 argument and the profile row takes a String label,
 * so the argument is stored as Object and cast according to mode. There are two constructors, one
 * for each shape.
 */
package cn.bravovio.learn.ui.screens;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SwitchableScreenContent implements Function2 {
    // Selects which screen function this instance forwards to.
    public final int mode;
    public final int number;
    public final Object argument;
    public final int flags;

    /**
     * The String constructor fixes the mode at 2, which lands in the default branch and casts the
     * argument back to String.
     */
    public SwitchableScreenContent(int number, String argument, int flags) {
        mode = 2;
        this.number = number;
        this.argument = argument;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer $composer = (Composer) p0;
        int $changed = (Integer) p1;
        switch (this.mode) {
            case 0:
                // Modes 0 and 1 need the argument to be a Function0, and only the second
                // constructor stores one.
                return PushSettingsScreenKt.recomposePushSettingsScreen((Function0) argument, number, flags, $composer, $changed);

            case 1:
                return PushTestScreenKt.recomposePushTestScreen((Function0) argument, number, flags, $composer, $changed);

            default:
                String label = (String) argument;
                return ProfileScreenKt.recomposeProfileRow(number, label, flags, $composer, $changed);
        }
    }

    /**
     * Only modes 0 and 1 fit this constructor. Any other mode sends the Function0 to the default
     * branch's String cast, which throws ClassCastException.
     */
    public SwitchableScreenContent(Function0 action, int number, int flags, int mode) {
        this.mode = mode;
        argument = action;
        this.number = number;
        this.flags = flags;
    }
}
