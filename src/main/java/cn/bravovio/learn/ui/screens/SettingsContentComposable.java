/*
 * Captures nine no-argument actions, a two-argument content slot, a SettingsViewModel and three
 * int flag values so the settings screen can be run later as a two-argument callback. invoke takes
 * a Composer and an Integer, unboxes the Integer, and forwards everything to
 * SettingsScreenKt.settingsScreenUpdate, captured values first and the two call arguments last.
 */
package cn.bravovio.learn.ui.screens;

import androidx.compose.runtime.Composer;

import cn.bravovio.learn.viewmodel.SettingsViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SettingsContentComposable implements Function2 {
    /**
     * Stores every argument unchanged. contentSlot sits between action4 and action5 here and in
     * the forwarded call, so its position must stay in step with settingsScreenUpdate's parameter
     * list.
     */
    public SettingsContentComposable(Function0 action1, Function0 action2, Function0 action3, Function0 action4, Function2 content, Function0 action5, Function0 action6, Function0 action7, Function0 action8, Function0 action9, SettingsViewModel viewModel, int flags, int changedFlags, int defaultFlags) {
        this.action1 = action1;
        this.action2 = action2;
        this.action3 = action3;
        this.action4 = action4;
        this.contentSlot = content;
        this.action5 = action5;
        this.action6 = action6;
        this.action7 = action7;
        this.action8 = action8;
        this.action9 = action9;
        this.viewModel = viewModel;
        this.flags = flags;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object value1, Object value2) {
        Composer composer = (Composer) value1;
        // A null second argument throws NullPointerException on unboxing. The captured flags are
        // passed through untouched alongside this new value.
        int changed = ((Integer) value2).intValue();
        return SettingsScreenKt.settingsScreenUpdate(this.action1, this.action2, this.action3, this.action4, this.contentSlot, this.action5, this.action6, this.action7, this.action8, this.action9, this.viewModel, this.flags, this.changedFlags, this.defaultFlags, composer, changed);
    }

    public final Function0 action1;

    public final Function0 action2;

    public final Function0 action3;

    public final Function0 action4;

    public final Function0 action5;

    public final Function0 action6;

    public final Function0 action7;

    public final Function0 action8;

    public final Function0 action9;

    public final Function2 contentSlot;

    public final SettingsViewModel viewModel;

    public final int flags;

    public final int changedFlags;

    public final int defaultFlags;
}
