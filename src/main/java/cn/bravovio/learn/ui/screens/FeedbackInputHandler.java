/*
 * Takes text input as a one-argument Function1 and forwards it to a handler chosen by mode. It
 * passes along the feedback view model, a mutable feedback text holder and a read-only submit
 * flag. Both handlers get the same four values, so the shared state objects tie the feedback field
 * and the email field to one submit check.
 */
package cn.bravovio.learn.ui.screens;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import cn.bravovio.learn.viewmodel.FeedbackViewModel;

import kotlin.jvm.functions.Function1;

public final class FeedbackInputHandler implements Function1 {
    // Selects which input handler this instance runs.
    public final int mode;
    public final FeedbackViewModel $viewModel;
    public final MutableState $feedbackText$delegate;
    public final State $canSubmit$delegate;

    public FeedbackInputHandler(FeedbackViewModel viewModel, MutableState inputText, State inputState, int mode) {
        this.mode = mode;
        $viewModel = viewModel;
        $feedbackText$delegate = inputText;
        $canSubmit$delegate = inputState;
    }

    @Override
    public final Object invoke(Object p0) {
        String input;
        switch (this.mode) {
            case 0:
                // A non-String argument fails this cast with ClassCastException, while null passes
                // through to the handler.
                input = (String) p0;
                return FeedbackScreenKt$FeedbackScreen$3.onFeedbackChanged(
                        $viewModel,
                        $feedbackText$delegate,
                        $canSubmit$delegate,
                        input);
            // Every mode other than 0 treats the input as the email field.
            default:
                input = (String) p0;
                return FeedbackScreenKt$FeedbackScreen$3.onEmailChanged(
                        $viewModel,
                        $feedbackText$delegate,
                        $canSubmit$delegate,
                        input);
        }
    }
}
