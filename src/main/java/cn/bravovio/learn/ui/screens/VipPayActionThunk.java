/*
 * Binds a VipPayViewModel into a no-argument callback for the VIP payment screen's agreement
 * dialog and web view. Mode picks one of seven static handlers, each taking only the view model.
 */
package cn.bravovio.learn.ui.screens;

import cn.bravovio.learn.viewmodel.VipPayViewModel;

import kotlin.jvm.functions.Function0;

public final class VipPayActionThunk implements Function0 {
    public final int mode;

    public VipPayActionThunk(VipPayViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // Modes 0 and 3 call same-named hideAgreementDialog methods from different classes, as do
        // mode 1 and default for hideAgreementWebView. Any value above 5 lands on default.
        switch (this.mode) {
            case 0:

                return VipPayScreenKt$VipPayScreen$6.hideAgreementDialog(this.viewModel);
            case 1:

                return VipPayScreenKt$VipPayScreen$6.hideAgreementWebView(this.viewModel);
            case 2:

                return VipPayScreenKt$VipPayScreen$6$3.acceptAllAgreements(this.viewModel);
            case 3:

                return VipPayScreenKt$VipPayScreen$6$4.hideAgreementDialog(this.viewModel);
            case 4:

                return VipPayScreenKt$VipPayScreen$6$5.showPaymentAgreement(this.viewModel);
            case 5:

                return VipPayScreenKt$VipPayScreen$6$5.showMembershipAgreement(this.viewModel);
            default:

                return VipPayScreenKt$VipPayScreen$6$7.hideAgreementWebView(this.viewModel);
        }
    }

    public final VipPayViewModel viewModel;
}
