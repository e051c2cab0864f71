/*
 * Stores the inputs of one of two composables and runs it when invoked with a Composer and a boxed
 * int. caseId 0 expects a GlobalAudioViewModel as dependency and a NoteEditViewModel as viewModel;
 * any other value expects a Function0 and an ArticleDetailViewModel.
 */
package cn.bravovio.learn.example;

import androidx.compose.runtime.Composer;
import androidx.lifecycle.AndroidViewModel;

import cn.bravovio.learn.ui.screens.ArticleDetailScreenKt;
import cn.bravovio.learn.viewmodel.ArticleDetailViewModel;
import cn.bravovio.learn.viewmodel.GlobalAudioViewModel;
import cn.bravovio.learn.viewmodel.NoteEditViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Composable content chosen by caseId; dependency and viewModel are cast per case.
public final class ScreenContentLambda implements Function2 {
    public final int caseId;
    public final int itemId;
    public final Object dependency;
    public final AndroidViewModel viewModel;
    public final int changed;
    public final int defaults;

    public ScreenContentLambda(int itemId, Object dependency, AndroidViewModel androidViewModel, int changed, int defaults, int caseId) {
        this.caseId = caseId;
        this.itemId = itemId;
        this.dependency = dependency;
        this.viewModel = androidViewModel;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Casts happen here rather than in the constructor, so a mismatched pair is only noticed
        // when invoke runs.
        switch (this.caseId) {
            case 0:
                return PaginationUsageExampleKt.paginationUsageExampleRestart(this.itemId, (GlobalAudioViewModel) this.dependency, (NoteEditViewModel) this.viewModel, this.changed, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
            default:
                // Every caseId except 0 takes this branch; itemId, changed and defaults keep the
                // same positions as in case 0.
                return ArticleDetailScreenKt.scheduleCacheWarmup(this.itemId, (Function0) this.dependency, (ArticleDetailViewModel) this.viewModel, this.changed, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
