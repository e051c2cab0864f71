/*
 * Gathers seventeen zero-argument actions from many screens into one Function0 class, so each
 * needs only a mode number. No other state is captured, so instances with the same mode behave
 * identically. invoke returns whatever the selected static method returns.
 */
package cn.bravovio.learn.ui.screens;

import kotlin.jvm.functions.Function0;

public final class ScreenNoArgActionCallback implements Function0 {
    // Selects which callback this instance runs.
    public final int mode;

    /**
     * The parameter becomes the mode directly. Modes 0 to 15 each have their own branch, and every
     * other value, 16 included, falls to the last settings callback.
     */
    public ScreenNoArgActionCallback(int count) {
        mode = count;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return AgreementScreenKt$AgreementScreen$1$1.exitApp();
            case 1:
                return SectionEditScreenKt$SectionEditScreen$8.emptyAction();
            case 2:
                return AccountSecurityScreenKt.noOp();
            case 3:
                return ClozeEditorScreenKt.noOpAction();
            case 4:
                return ProfileScreenKt.returnUnit();
            // Modes 5 and 6 return whatever selectedTabState and isFirstLoadState produce, and
            // that value passes straight back to the caller.
            case 5:
                return ProfileScreenKt.selectedTabState();
            case 6:
                return ProfileScreenKt.isFirstLoadState();
            case 7:
                return PushSettingsScreenKt.unitAction();
            case 8:
                return PushTestScreenKt.emptyAction();
            case 9:
                return SectionEditScreenKt.sectionEditEmptyAction();
            case 10:
                return SectionEditScreenKt.sectionEditEmptyCallback();
            case 11:
                return SettingsScreenKt.noopCallbackD();
            case 12:
                return SettingsScreenKt.noopCallbackJ();
            case 13:
                return SettingsScreenKt.noopCallbackG();
            case 14:
                return SettingsScreenKt.noopCallbackB();
            case 15:
                return SettingsScreenKt.noopCallbackE();
            // Mode 16, and any other unlisted value, calls noopCallbackH.
            default:
                return SettingsScreenKt.noopCallbackH();
        }
    }
}
