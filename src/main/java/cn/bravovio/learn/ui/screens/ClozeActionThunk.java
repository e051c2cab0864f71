/*
 * Holds a ClozeViewModel and a mode number so that one no-argument callback type can stand for
 * nine cloze-screen actions. invoke passes the view model to the static handler picked by mode and
 * returns whatever that handler returns.
 */
package cn.bravovio.learn.ui.screens;

import cn.bravovio.learn.viewmodel.ClozeViewModel;

import kotlin.jvm.functions.Function0;

public final class ClozeActionThunk implements Function0 {
    public final int mode;

    public ClozeActionThunk(ClozeViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // Modes 0 to 3 go to the SimpleClozeScreen handlers and modes 4 to 7 go to
        // ClozeTestScreenKt. Any other value, such as 8 or -1, falls to default and calls
        // onHideAllAnswers.
        switch (this.mode) {
            case 0:

                return SimpleClozeScreenKt$SimpleClozeScreen$2$2.toggleEditMode(this.viewModel);
            case 1:

                return SimpleClozeScreenKt$SimpleClozeScreen$2$2.addDateCloze(this.viewModel);
            case 2:

                return SimpleClozeScreenKt$SimpleClozeScreen$2$2.addBeijingCloze(this.viewModel);
            case 3:

                return SimpleClozeScreenKt$SimpleClozeScreen$2$2.clearAllClozes(this.viewModel);
            case 4:

                return ClozeTestScreenKt.onToggleMode(this.viewModel);
            case 5:

                return ClozeTestScreenKt.onCreateCloze(this.viewModel);
            case 6:

                return ClozeTestScreenKt.clearAllClozes(this.viewModel);
            case 7:

                return ClozeTestScreenKt.onShowAllAnswers(this.viewModel);
            default:

                return ClozeTestScreenKt.onHideAllAnswers(this.viewModel);
        }
    }

    public final ClozeViewModel viewModel;
}
