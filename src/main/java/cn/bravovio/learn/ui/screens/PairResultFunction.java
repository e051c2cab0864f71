/*
 * Gives three screens one shared two-argument Function2 for handlers that take a pair of values.
 * The mode picks the handler and also decides how both arguments are cast.
 */
package cn.bravovio.learn.ui.screens;

import kotlin.jvm.functions.Function2;

public final class PairResultFunction implements Function2 {
    // Selects which function this instance forwards to.
    public final int mode;

    public PairResultFunction(int count) {
        this.mode = count;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.mode) {
            case 0:
                // Mode 0 expects two Integers, while mode 1 and the default expect two Strings, so
                // passing the wrong pair throws ClassCastException.
                return SectionEditScreenKt.sectionEditIgnoreChange((Integer) p0, (Integer) p1);
            case 1:
                String left = (String) p0;
                String length = (String) p1;
                return SettingsScreenKt.ignoreLabels(left, length);
            default:
                String version = (String) p0;
                String msg = (String) p1;
                return VipPayScreenKt.noOpAgreementChanged(version, msg);
        }
    }
}
