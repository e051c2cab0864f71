/*
 * Pairs an untyped target with an int index so three screens can share one no-argument callback.
 * invoke casts target to the type its mode expects and passes it, with the index, to a static
 * handler.
 */
package cn.bravovio.learn.ui.screens;

import cn.bravovio.learn.viewmodel.ArticleDetailViewModel;
import cn.bravovio.learn.viewmodel.GlobalAudioViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class IndexedActionThunk implements Function0 {
    public final int mode;

    public IndexedActionThunk(Object target, int index, int mode) {
        this.mode = mode;
        this.target = target;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // The target's type must match the mode: mode 0 needs an ArticleDetailViewModel, mode 1 a
        // Function2, and any other mode a GlobalAudioViewModel. Otherwise invoke throws
        // ClassCastException before any handler runs.
        switch (this.mode) {
            case 0:

                return ArticleDetailScreenKt$ArticleDetailScreen$3.retryLoadArticle((ArticleDetailViewModel) this.target, this.index);
            case 1:

                return NoteEditScreenKt$NoteEditScreen$5.navigateToSectionEdit((Function2) this.target, this.index);
            default:

                return NotePlayScreenKt.seekToAction((GlobalAudioViewModel) this.target, this.index);
        }
    }

    public final int index;

    public final Object target;
}
