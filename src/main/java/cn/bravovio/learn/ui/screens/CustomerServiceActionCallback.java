/*
 * Wraps a customer service view model in a zero-argument Kotlin Function0 so two retry buttons can
 * share one class. The mode chosen at construction decides which retry handler gets the view model
 * each time invoke runs.
 */
package cn.bravovio.learn.ui.screens;

import cn.bravovio.learn.viewmodel.CustomerServiceViewModel;

import kotlin.jvm.functions.Function0;

public final class CustomerServiceActionCallback implements Function0 {
    // Selects which customer service action this instance runs.
    public final int mode;
    public final CustomerServiceViewModel $viewModel;

    public CustomerServiceActionCallback(CustomerServiceViewModel viewModel, int mode) {
        this.mode = mode;
        $viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        CustomerServiceViewModel viewModel;
        switch (this.mode) {
            case 0:
                viewModel = $viewModel;
                return CustomerServiceScreenKt$CustomerServiceScreen$2$2.onRetry(viewModel);
            // All modes other than 0 use the second retry handler.
            default:
                viewModel = $viewModel;
                return CustomerServiceScreenKt$CustomerServiceScreen$3$1$1.onRetry(viewModel);
        }
    }
}
