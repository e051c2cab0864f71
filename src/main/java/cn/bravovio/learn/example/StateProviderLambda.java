/*
 * Turns a single stored object into a no-argument Kotlin function whose action depends on caseId:
 * 0 treats it as a MutableState, 1 as a GlobalAudioViewModel and any other value as a
 * LazyListState.
 */
package cn.bravovio.learn.example;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableState;

import cn.bravovio.learn.viewmodel.GlobalAudioViewModel;

import kotlin.jvm.functions.Function0;

// Runs an action chosen by caseId; currentPage is cast per case.
public final class StateProviderLambda implements Function0 {
    public final int caseId;
    /**
     * Typed only by the cast in each branch, so the object must match the case chosen at
     * construction; in cases 1 and 2 it holds a view model or list state, not a page.
     */
    public final Object currentPage;

    public StateProviderLambda(Object currentPage, int caseId) {
        this.caseId = caseId;
        this.currentPage = currentPage;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return PaginationUsageExampleKt$PaginationControlPanel$1.onToggleCacheStats((MutableState) this.currentPage);
            case 1:
                return PaginationUsageExampleKt$PaginationControlPanel$1.onClearAllPaginationCache((GlobalAudioViewModel) this.currentPage);
            default:
                return PaginationUsageExampleKt$PaginationUsageExample$2.lastVisibleIndex((LazyListState) this.currentPage);
        }
    }
}
