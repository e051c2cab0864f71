/*
 * Adapts one stored target to three single-argument callbacks. Kind 0 pairs a
 * SoftwareKeyboardController with a FocusState, kind 1 pairs a ReportViewModel with new report
 * text, and any other kind applies a stored List of cloze items to a NativeClozeEditText.
 */
package cn.bravovio.learn.ui.components;

import androidx.compose.ui.focus.FocusState;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import cn.bravovio.learn.viewmodel.ReportViewModel;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class FocusChangeListener implements Function1 {
    public final int kind;
    /**
     * Its type depends on kind: a SoftwareKeyboardController for kind 0, a ReportViewModel for
     * kind 1, or a List otherwise.
     */
    public final Object target;

    public FocusChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        // The incoming value is cast per branch, so an instance must be registered only where that
        // branch's argument type is delivered.
        switch (this.kind) {
            case 0:
                return EditableClozeTextKt$EditableClozeText$2$1$1$1.requestKeyboardOnFocus((SoftwareKeyboardController) this.target, (FocusState) value);
            case 1:
                return ReportDialogKt$ReportDialog$6.updateReportText((ReportViewModel) this.target, (String) value);
            default:
                return ClozeEditTextKt.applyClozeItems((List) this.target, (NativeClozeEditText) value);
        }
    }
}
