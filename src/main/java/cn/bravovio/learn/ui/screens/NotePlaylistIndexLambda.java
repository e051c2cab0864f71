/*
 * Binds a Function2 and a fixed item index into a one-argument callable, so a list row passes only
 * its new value and the stored index is added automatically. Type picks one of seven forwarding
 * functions from the two playlist screens and the section editor's paragraph item.
 */
package cn.bravovio.learn.ui.screens;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NotePlaylistIndexLambda implements Function1 {
    public final int type;
    public final Function2 content;
    public final int itemIndex;

    public NotePlaylistIndexLambda(Function2 content, int itemIndex, int type) {
        this.type = type;
        this.content = content;
        this.itemIndex = itemIndex;
    }

    @Override
    public final Object invoke(Object arg) {
        // Types 4 and 6, and any unlisted value, cast the argument to String; types 0 to 3 and 5
        // cast it to Integer, so callers must pair type with the value class they pass.
        switch (type) {
            case 0:
                return NotePlayListScreenKt$NotePlayListScreen$4$1$7$1.navigateToPlayFirst(content, itemIndex, (Integer) arg);
            case 1:
                return NotePlayListScreenKt$NotePlayListScreen$4$1$7$1.navigateToPlaySecond(content, itemIndex, (Integer) arg);
            case 2:
                return NotePlayListScreenV2Kt$NotePlayListScreenV2$5$1$4$1.navigateToPlay(content, itemIndex, (Integer) arg);
            case 3:
                return NotePlayListScreenV2Kt$NotePlayListScreenV2$5$1$4$1.navigateToPlayFromItem(content, itemIndex, (Integer) arg);
            case 4:
                return SectionEditScreenKt$ParagraphItem$1$1$2.invokeTtsTextChange(content, itemIndex, (String) arg);
            case 5:
                return SectionEditScreenKt$ParagraphItem$1$1$2.invokeCustomShowChange(content, itemIndex, (Integer) arg);
            default:
                return SectionEditScreenKt$ParagraphItem$1$1$2.invokeShowTextChange(content, itemIndex, (String) arg);
        }
    }
}
