/*
 * Stores four untyped values and a mode so the agreement, change-password, feedback and
 * section-play screens can share one no-argument callback. invoke casts the four values to the
 * types its branch expects and forwards them, in field order, to a single static handler. Unlike
 * the sibling classes, this constructor takes mode first.
 */
package cn.bravovio.learn.ui.screens;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.focus.FocusManager;

import cn.bravovio.learn.model.Section;
import cn.bravovio.learn.viewmodel.AgreementViewModel;
import cn.bravovio.learn.viewmodel.ChangePasswordViewModel;
import cn.bravovio.learn.viewmodel.FeedbackViewModel;
import cn.bravovio.learn.viewmodel.GlobalAudioViewModel;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ScreenActionThunk implements Function0 {
    public final int mode;

    public ScreenActionThunk(int mode, Object first, Object second, Object third, Object fourth) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke() {
        // Each branch reads the fields in a different type order: mode 1 needs first to be a
        // FocusManager and second a ChangePasswordViewModel, while mode 2 expects the view model
        // in first. Any mismatch throws ClassCastException. Modes outside 0 to 2 fall to default
        // and call playSection.
        switch (this.mode) {
            case 0:

                return AgreementScreenKt$AgreementScreen$1$1.onAgreeConfirmed((AgreementViewModel) this.first, (Context) this.second, (Function0) this.third, (State) this.fourth);
            case 1:

                return ChangePasswordScreenKt$ChangePasswordScreen$4.submitChangePassword((FocusManager) this.first, (ChangePasswordViewModel) this.second, (MutableState) this.third, (MutableState) this.fourth);
            case 2:

                return FeedbackScreenKt$FeedbackScreen$3.onSubmitClick((FeedbackViewModel) this.first, (Context) this.second, (MutableState) this.third, (MutableState) this.fourth);
            default:

                return NotePlayListScreenV2Kt$SectionItemV2$2.playSection((Section) this.first, (Function1) this.second, (GlobalAudioViewModel) this.third, (List) this.fourth);
        }
    }

    public final Object second;

    public final Object fourth;

    public final Object first;

    public final Object third;
}
