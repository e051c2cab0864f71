/*
 * Wraps a LazyListState as a no-argument callable that returns a value computed from the list by
 * one of four screen functions. The state is captured once, so each invoke reads the list as it
 * stands at call time.
 */
package cn.bravovio.learn.ui.screens;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.jvm.functions.Function0;

public final class LazyListStateLambda implements Function0 {
    public final int type;
    public final LazyListState listState;

    public LazyListStateLambda(LazyListState listState, int type) {
        this.type = type;
        this.listState = listState;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                return CategoryScreenKt$CategoryScreen$1.isNearListEnd(listState);
            case 1:
                return ClozeNoteListScreenKt$ClozeNoteListScreen$4.lastVisibleIndex(listState);
            case 2:
                return NotePlayListScreenKt$NotePlayListScreen$3.scrollSnapshot(listState);
            // Type 3, and any value outside 0 to 2, lands here.
            default:
                return NotePlayListScreenV2Kt$NotePlayListScreenV2$3.computeVisibleState(listState);
        }
    }
}
