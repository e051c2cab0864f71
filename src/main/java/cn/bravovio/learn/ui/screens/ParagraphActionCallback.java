/*
 * Binds an update callback to a fixed list index inside a Function0, so each paragraph or TTS row
 * gets buttons that act on its own position. invoke sends the callback and index to the handler
 * the mode picks: move up, move down, select announcer or delete.
 */
package cn.bravovio.learn.ui.screens;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ParagraphActionCallback implements Function0 {
    // Selects which paragraph action this instance runs.
    public final int mode;
    public final Function1 $onUpdate;
    public final int $index;

    /**
     * The index comes first in this parameter list but is stored after the callback, and the mode
     * sits between them, so callers must pass the values in this order.
     */
    public ParagraphActionCallback(int index, int mode, Function1 onUpdate) {
        this.mode = mode;
        $onUpdate = onUpdate;
        $index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return SectionEditScreenKt$ParagraphItem$1$1$2.invokeMoveTtsUp($onUpdate, $index);
            case 1:
                return SectionEditScreenKt$ParagraphItem$1$1$2.invokeMoveTtsDown($onUpdate, $index);
            case 2:
                return SectionEditScreenKt$ParagraphItem$1$1$2.invokeSelectAnnouncer($onUpdate, $index);
            default:
                return SectionEditScreenKt$TtsItem$1.deleteTtsAt($onUpdate, $index);
        }
    }
}
