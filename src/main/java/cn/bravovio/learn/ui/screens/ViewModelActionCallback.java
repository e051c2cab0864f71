/*
 * Holds a general ViewModel in a Function0 and, when invoked, casts it to the concrete type that
 * the mode's handler needs. Mode 0 needs the agreement view model, and every other mode needs the
 * article detail view model.
 */
package cn.bravovio.learn.ui.screens;

import androidx.lifecycle.ViewModel;

import cn.bravovio.learn.viewmodel.AgreementViewModel;
import cn.bravovio.learn.viewmodel.ArticleDetailViewModel;

import kotlin.jvm.functions.Function0;

public final class ViewModelActionCallback implements Function0 {
    // Selects which view model action this instance runs.
    public final int mode;
    public final ViewModel $viewModel;

    /**
     * The view model's concrete type must match the mode. A mismatch is not caught here and throws
     * ClassCastException in invoke.
     */
    public ViewModelActionCallback(ViewModel viewModel, int count) {
        mode = count;
        $viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        ViewModel viewModel;
        switch (this.mode) {
            case 0:
                viewModel = $viewModel;
                return AgreementScreenKt$AgreementScreen$1$1.onToggleAgreement(
                        (AgreementViewModel) viewModel);
            default:
                viewModel = $viewModel;
                return ArticleDetailScreenKt$ArticleDetailScreen$3.triggerApiTest(
                        (ArticleDetailViewModel) viewModel);
        }
    }
}
