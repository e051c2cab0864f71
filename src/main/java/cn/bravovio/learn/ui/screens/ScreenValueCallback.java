/*
 * Binds an untyped target and an int index into a one-argument callback for three screens.
 * Depending on mode, the argument is read as an Integer, a Float or a List, and target as a
 * Function1 or a NoteEditViewModel.
 */
package cn.bravovio.learn.ui.screens;

import cn.bravovio.learn.viewmodel.NoteEditViewModel;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ScreenValueCallback implements Function1 {
    public final int mode;

    public ScreenValueCallback(Object target, int index, int mode) {
        this.mode = mode;
        this.target = target;
        this.index = index;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.mode) {
            case 0:

                // The stored index goes to invokeDeleteTts ahead of the passed value. With index 3
                // and value 7, the call is invokeDeleteTts(3, 7, target).
                int newValue = ((Integer) value).intValue();
                int index = this.index;
                return SectionEditScreenKt$ParagraphItem$1$1$2.invokeDeleteTts(index, newValue, (Function1) this.target);
            case 1:

                // The Float argument is unboxed, so a null value throws NullPointerException
                // before seekSliderTo is reached.
                return AudioPlaylistScreenKt.seekSliderTo((Function1) this.target, this.index, ((Float) value).floatValue());
            default:

                List list = (List) value;
                int itemIndex = this.index;
                return NoteEditScreenKt$NoteEditScreen$6$1$1$2.updateCategories((NoteEditViewModel) this.target, itemIndex, list);
        }
    }

    public final int index;

    public final Object target;
}
