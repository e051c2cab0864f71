/*
 * Binds a ReportViewModel and a callback into a no-argument action. Kind 0 calls the
 * dismissAndReset in ReportDialogKt$ReportDialog$5, and any other kind calls the one in
 * ReportDialogKt. The result of that call is returned unchanged.
 */
package cn.bravovio.learn.ui.components;

import cn.bravovio.learn.viewmodel.ReportViewModel;

import kotlin.jvm.functions.Function0;

public final class ReportDialogAction implements Function0 {
    public final int kind;
    public final ReportViewModel viewModel;
    public final Function0 onAction;

    public ReportDialogAction(ReportViewModel reportViewModel, Function0 onAction, int kind) {
        this.kind = kind;
        this.viewModel = reportViewModel;
        this.onAction = onAction;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The two branches pass identical arguments, so only the kind decides which
        // dismissAndReset runs.
        switch (this.kind) {
            case 0:
                return ReportDialogKt$ReportDialog$5.dismissAndReset(this.viewModel, this.onAction);
            default:
                return ReportDialogKt.dismissAndReset(this.viewModel, this.onAction);
        }
    }
}
