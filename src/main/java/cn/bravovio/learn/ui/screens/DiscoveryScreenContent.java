/*
 * Acts as a Function2 body for four unrelated composable pieces, each needing only a captured
 * change flag plus the Composer and Integer supplied at call time. Construction fixes the flag and
 * the mode, and invoke casts its two arguments and passes all three values on.
 */
package cn.bravovio.learn.ui.screens;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class DiscoveryScreenContent implements Function2 {
    // Selects which screen function this instance forwards to.
    public final int mode;
    public final int $$changed;

    public DiscoveryScreenContent(int $changed, int mode) {
        this.mode = mode;
        $$changed = $changed;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        int intValue = (Integer) p1;
        switch (this.mode) {
            case 0:
                return DiscoveryScreenKt.discoveryScreenContent($$changed, composer, intValue);
            case 1:
                return MessageScreenKt.updateMessageScreen($$changed, composer, intValue);
            case 2:
                return SectionEditScreenKt.vipLimitsTipCardUpdate($$changed, composer, intValue);
            // Modes 3 and above, and negative modes, all go to the VIP benefits card.
            default:
                return VipPayScreenKt.forwardVipBenefitsCard($$changed, composer, intValue);
        }
    }
}
