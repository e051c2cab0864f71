/*
 * Turns a click offset into a cloze action as a Kotlin Function1 whose one argument is an Integer.
 * It holds the displayed annotated text and the view model and forwards both, with the offset, to
 * one of two screen-specific handlers.
 */
package cn.bravovio.learn.ui.screens;

import androidx.compose.ui.text.AnnotatedString;

import cn.bravovio.learn.viewmodel.ClozeViewModel;

import kotlin.jvm.functions.Function1;

public final class ClozeTextClickHandler implements Function1 {
    // Selects which click handler this instance runs.
    public final int mode;
    public final AnnotatedString $finalDisplayText;
    public final ClozeViewModel $viewModel;

    public ClozeTextClickHandler(AnnotatedString displayText, ClozeViewModel viewModel, int mode) {
        this.mode = mode;
        $finalDisplayText = displayText;
        $viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object p0) {
        // The offset arrives boxed. Unboxing it makes a null argument throw NullPointerException
        // and a non-Integer throw ClassCastException.
        int offset = (Integer) p0;
        switch (this.mode) {
            case 0:
                return ClozeTestScreenKt$ClozeTestScreen$2$7.onClozeClick(
                        $finalDisplayText,
                        $viewModel,
                        offset);
            // Any mode except 0 goes to the simple cloze handler.
            default:
                return SimpleClozeScreenKt$SimpleClozeScreen$2$3.onClozeClicked(
                        $finalDisplayText,
                        $viewModel,
                        offset);
        }
    }
}
