/*
 * Binds a two-argument content function into a no-argument callback that opens one of five
 * agreement or policy pages. Mode picks the static handler, and the content function is that
 * handler's only argument.
 */
package cn.bravovio.learn.ui.screens;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SettingsDialogThunk implements Function0 {
    public final int mode;

    public SettingsDialogThunk(Function2 content, int mode) {
        this.mode = mode;
        this.content = content;
    }

    @Override
    public final Object invoke() {
        // Modes 0 to 2 use SettingsScreen handlers and mode 3 uses a VipAgreementCard handler.
        // Every other value, such as 4 or 9, calls openMembershipAgreement.
        switch (this.mode) {
            case 0:

                return SettingsScreenKt$SettingsScreen$9.openUserAgreement(this.content);
            case 1:

                return SettingsScreenKt$SettingsScreen$9.openCommunityGuidelines(this.content);
            case 2:

                return SettingsScreenKt$SettingsScreen$9.openPrivacyPolicy(this.content);
            case 3:

                return VipPayScreenKt$VipAgreementCard$2.openPaymentAgreement(this.content);
            default:

                return VipPayScreenKt$VipAgreementCard$2.openMembershipAgreement(this.content);
        }
    }

    public final Function2 content;
}
