/*
 * Bundles a coroutine scope, a list view model, an index and a mutable state into a no-argument
 * action. On each invoke it hands all four to one of two note playlist functions. Type 0 selects
 * refreshNotes; any other value selects onPullRefreshTriggered, and both receive the captured
 * values in the same order.
 */
package cn.bravovio.learn.ui.screens;

import androidx.compose.runtime.MutableState;

import cn.bravovio.learn.viewmodel.NoteListViewModel;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class NotePlaylistActionLambda implements Function0 {
    public final int type;
    public final CoroutineScope scope;
    public final NoteListViewModel viewModel;
    public final int index;
    public final MutableState state;

    public NotePlaylistActionLambda(CoroutineScope scope, NoteListViewModel viewModel, int index, MutableState state, int type) {
        this.type = type;
        this.scope = scope;
        this.viewModel = viewModel;
        this.index = index;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                return NotePlayListScreenKt$NotePlayListScreen$4$1$3.refreshNotes(scope, viewModel, index, state);
            default:
                return NotePlayListScreenKt.onPullRefreshTriggered(scope, viewModel, index, state);
        }
    }
}
