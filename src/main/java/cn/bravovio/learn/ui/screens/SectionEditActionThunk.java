/*
 * Binds a SectionEditViewModel into a no-argument callback. Mode 0 calls addParagraphType1, and
 * any other mode, not only 1, calls addParagraphType2.
 */
package cn.bravovio.learn.ui.screens;

import cn.bravovio.learn.viewmodel.SectionEditViewModel;

import kotlin.jvm.functions.Function0;

public final class SectionEditActionThunk implements Function0 {
    public final int mode;

    public SectionEditActionThunk(SectionEditViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:

                return SectionEditScreenKt$SectionEditScreen$8$1$1$4$1.addParagraphType1(this.viewModel);
            default:

                return SectionEditScreenKt$SectionEditScreen$8$1$1$4$1.addParagraphType2(this.viewModel);
        }
    }

    public final SectionEditViewModel viewModel;
}
