/*
 * Lets three composables with different argument types share one Function2 class by storing their
 * three inputs as plain Object fields. The mode decides both the target and how the fields are
 * cast. Mode 0 expects a VIP limit result and two callbacks, mode 1 an Announcer and two selection
 * callbacks, and the rest three Strings for a VIP info row. The change flag and the call arguments
 * pass through unchanged.
 */
package cn.bravovio.learn.ui.screens;

import androidx.compose.runtime.Composer;

import cn.bravovio.learn.model.Announcer;
import cn.bravovio.learn.viewmodel.VipLimitCheckResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SectionEditScreenContent implements Function2 {
    // Selects which screen function this instance forwards to.
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int $$changed;

    /**
     * Nothing checks types here. The caller must pass values that match the mode, or the casts in
     * invoke throw ClassCastException when it is called.
     */
    public SectionEditScreenContent(Object first, Object second, Object third, int changed, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        $$changed = changed;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        int intValue = (Integer) p1;
        switch (this.mode) {
            case 0:
                return SectionEditScreenKt.recomposeVipLimitDialog(
                        (VipLimitCheckResult) first,
                        (Function0) second,
                        (Function0) third,
                        $$changed,
                        composer,
                        intValue);
            case 1:
                return SectionEditScreenKt.recomposeAnnouncerItem(
                        (Announcer) first,
                        (Function1) second,
                        (Function1) third,
                        $$changed,
                        composer,
                        intValue);
            // Every mode other than 0 and 1 treats all three fields as Strings.
            default:
                return VipPayScreenKt.recomposeInfoRow(
                        (String) first,
                        (String) second,
                        (String) third,
                        $$changed,
                        composer,
                        intValue);
        }
    }
}
