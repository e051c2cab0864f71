/*
 * Binds a selection callback and one Announcer into a zero-argument Kotlin Function0, so each
 * announcer row can hand out click handlers that remember their own announcer. invoke switches on
 * the fixed mode and passes both stored values to one of three static handlers.
 */
package cn.bravovio.learn.ui.screens;

import cn.bravovio.learn.model.Announcer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AnnouncerActionCallback implements Function0 {
    // Selects which announcer action this instance runs.
    public final int mode;
    public final Function1 $onSelected;
    public final Announcer $announcer;

    public AnnouncerActionCallback(Function1 p0, Announcer announcer, int mode) {
        this.mode = mode;
        $onSelected = p0;
        $announcer = announcer;
    }

    @Override
    public final Object invoke() {
        Function1 function = $onSelected;
        Announcer announcer = $announcer;
        switch (this.mode) {
            case 0:
                return SectionEditScreenKt$AnnouncerItem$2.playAnnouncerSample(function, announcer);
            case 1:
                return SectionEditScreenKt$AnnouncerItem$2.selectAnnouncer(function, announcer);
            // Any mode besides 0 and 1 runs announcerItemSelect.
            default:
                return SectionEditScreenKt.announcerItemSelect(function, announcer);
        }
    }
}
