/*
 * Wraps a NoteListViewModelV2 and an int into a Function0 that forwards both to one of four
 * note-list handlers picked by kind.
 */
package cn.bravovio.learn.ui.screens;

import cn.bravovio.learn.viewmodel.NoteListViewModelV2;

import kotlin.jvm.functions.Function0;

/**
 * Lambda 类，实现 Function0 接口，根据不同 kind 分发到 NotePlayListScreenV2Kt 中对应的 lambda 逻辑。
 */
public final class NoteListAction implements Function0 {
    public final int kind;
    public final NoteListViewModelV2 viewModel;
    /**
     * Passed unchanged as the second argument on every path.
     */
    public final int index;

    public NoteListAction(NoteListViewModelV2 viewModel, int index, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return NotePlayListScreenV2Kt$NotePlayListScreenV2$4$3.refreshNoteData(viewModel, index);
            case 1: return NotePlayListScreenV2Kt$NotePlayListScreenV2$4$3.loadNextPageManually(viewModel, index);
            case 2: return NotePlayListScreenV2Kt$NotePlayListScreenV2$5.refreshNoteData(viewModel, index);
            // Kinds 0 to 2 match exactly; 3 and every other value land on the top-level
            // refreshNoteData.
            default: return NotePlayListScreenV2Kt.refreshNoteData(viewModel, index);
        }
    }
}
