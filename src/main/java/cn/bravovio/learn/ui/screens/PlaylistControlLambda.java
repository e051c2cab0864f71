/*
 * Captures a list and a selection callback as a no-argument action and passes both to one of three
 * playlist control handlers, chosen by type. The constructor takes type between the list and the
 * callback, unlike the other classes in this package.
 */
package cn.bravovio.learn.ui.screens;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PlaylistControlLambda implements Function0 {
    public final int type;
    public final List items;
    public final Function1 onSelect;

    public PlaylistControlLambda(List items, int type, Function1 onSelect) {
        this.type = type;
        this.items = items;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                return NotePlayListScreenKt$PlaylistControlSection$1.playFirstSection(items, onSelect);
            case 1:
                return NotePlayListScreenKt$PlaylistControlSection$1.playRandomSection(items, onSelect);
            default:
                return NotePlayListScreenV2Kt$PlaylistControlSectionV2$1.playFirstSection(items, onSelect);
        }
    }
}
