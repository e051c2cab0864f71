/*
 * Supplies the item-building lambda for a lazy list: invoked with a LazyListScope, it forwards the
 * stored note view model, page state and section id to populateNoteList, which fills that scope.
 */
package cn.bravovio.learn.example;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.State;

import cn.bravovio.learn.viewmodel.NoteEditViewModel;

import kotlin.jvm.functions.Function1;

public final class PaginationListContent implements Function1 {
    public final State currentPage;
    public final NoteEditViewModel notesViewModel;
    public final int testSectionId;

    public PaginationListContent(State state, NoteEditViewModel noteEditViewModel, int testSectionId) {
        this.notesViewModel = noteEditViewModel;
        this.currentPage = state;
        this.testSectionId = testSectionId;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Throws ClassCastException if invoked with anything other than a LazyListScope.
        LazyListScope scope = (LazyListScope) obj;
        return PaginationUsageExampleKt.populateNoteList(this.notesViewModel, this.currentPage, this.testSectionId, scope);
    }
}
