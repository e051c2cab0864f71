/*
 * Binds a view model and an int into a no-argument Kotlin function that runs one of five
 * pagination actions chosen by caseId. Cases 0 to 3 need a NoteEditViewModel and any other value a
 * GlobalAudioViewModel, because the stored AndroidViewModel is cast inside each branch.
 */
package cn.bravovio.learn.example;

import androidx.lifecycle.AndroidViewModel;

import cn.bravovio.learn.viewmodel.GlobalAudioViewModel;
import cn.bravovio.learn.viewmodel.NoteEditViewModel;

import kotlin.jvm.functions.Function0;

// Runs a view model action chosen by caseId; viewModel is cast per case.
public final class ViewModelActionLambda implements Function0 {
    public final int caseId;
    /**
     * Passed as the second argument in every branch, whatever the case.
     */
    public final int sourceId;
    public final AndroidViewModel viewModel;

    public ViewModelActionLambda(AndroidViewModel androidViewModel, int sourceId, int caseId) {
        this.caseId = caseId;
        this.viewModel = androidViewModel;
        this.sourceId = sourceId;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return PaginationUsageExampleKt$PaginationControlPanel$1.onRefreshSections((NoteEditViewModel) this.viewModel, this.sourceId);
            case 1:
                return PaginationUsageExampleKt$PaginationControlPanel$1.onForceRefresh((NoteEditViewModel) this.viewModel, this.sourceId);
            case 2:
                return PaginationUsageExampleKt$PaginationUsageExample$4$1$1$1.onLoadPreviousClick((NoteEditViewModel) this.viewModel, this.sourceId);
            case 3:
                return PaginationUsageExampleKt$PaginationUsageExample$4$1$1$3.onLoadMoreClick((NoteEditViewModel) this.viewModel, this.sourceId);
            // Reached for caseId 4 and all unlisted values; a NoteEditViewModel stored with such a
            // case fails the cast here.
            default:
                return PaginationUsageExampleKt$PaginationControlPanel$1.onClearNoteCache((GlobalAudioViewModel) this.viewModel, this.sourceId);
        }
    }
}
