/*
 * Packs four no-argument account security actions into one Kotlin Function0, so a screen can hold
 * a zero-argument callback that remembers its view model. The constructor fixes the view model and
 * a mode number. Each call to invoke switches on that mode and passes the stored view model to the
 * matching static handler, returning what the handler returns.
 */
package cn.bravovio.learn.ui.screens;

import cn.bravovio.learn.viewmodel.AccountSecurityViewModel;

import kotlin.jvm.functions.Function0;

public final class AccountSecurityActionCallback implements Function0 {
    // Selects which account security action this instance runs.
    public final int mode;
    public final AccountSecurityViewModel $viewModel;

    public AccountSecurityActionCallback(AccountSecurityViewModel viewModel, int mode) {
        this.mode = mode;
        $viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        AccountSecurityViewModel viewModel;
        switch (mode) {
            case 0:
                viewModel = $viewModel;
                return AccountSecurityScreenKt$AccountSecurityScreen$4$1$3.onAction(viewModel);
            case 1:
                viewModel = $viewModel;
                return AccountSecurityScreenKt$AccountSecurityScreen$6.onAction(viewModel);
            case 2:
                viewModel = $viewModel;
                return AccountSecurityScreenKt$AccountSecurityScreen$7.onAction(viewModel);
            // Every mode other than 0, 1 or 2, negative values included, lands here and runs
            // dismissLogoffDialog instead of failing.
            default:
                viewModel = $viewModel;
                return AccountSecurityScreenKt.dismissLogoffDialog(viewModel);
        }
    }
}
