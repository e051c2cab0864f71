/*
 * Stores the arguments for one of three composables and calls the chosen one when invoked with a
 * Composer and an Integer. Kind 0 restarts the cloze edit text, kind 1 the cloze editor screen,
 * and any other kind the profile screen. All kinds share a single constructor with untyped slots,
 * so callers must place each object in the slot that its branch reads.
 */
package cn.bravovio.learn.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavController;

import cn.bravovio.learn.ui.screens.ClozeEditorScreenKt;
import cn.bravovio.learn.ui.screens.ProfileScreenKt;
import cn.bravovio.learn.viewmodel.ClozeWebViewModel;
import cn.bravovio.learn.viewmodel.ProfileViewModel;

import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProfileScreenRecomposer implements Function2 {
    public final int changedFlags;
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;
    public final Object fourthArg;
    public final int flags;
    /**
     * Declared as the general Function type so that it can hold a Function2 for kind 0 or a
     * Function0 for the other kinds.
     */
    public final Function callback;
    public final Object thirdArg;

    /**
     * Takes kind as its last argument, and no check ties the stored objects to it; a mismatch
     * shows up only as a ClassCastException when invoke runs.
     */
    public ProfileScreenRecomposer(Object firstArg, Object secondArg, Function callback, Object thirdArg, Object fourthArg, int flags, int changedFlags, int kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.callback = callback;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                List items = (List) this.firstArg;
                Function1 onItemsChange = (Function1) this.secondArg;
                Function2 onSelection = (Function2) this.callback;
                Modifier modifier = (Modifier) this.thirdArg;
                String text = (String) this.fourthArg;
                int editFlags = this.flags;
                int editChanged = this.changedFlags;
                // fourthArg is cast to String here, whereas kind 1 reads a ClozeWebViewModel from
                // the same slot.
                return ClozeEditTextKt.restartClozeEditText(items, onItemsChange, onSelection, modifier, text, editFlags, editChanged, (Composer) composer, ((Integer) changed).intValue());
            case 1:
                ClozeWebViewModel clozeWebViewModel = (ClozeWebViewModel) this.fourthArg;
                int editorFlags = this.flags;
                int editorChanged = this.changedFlags;
                // firstArg is cast to a boxed Integer and passed without unboxing, so a null id
                // reaches the screen unchanged.
                return ClozeEditorScreenKt.recomposeClozeEditorScreen((Integer) this.firstArg, (NavController) this.secondArg, (Function0) this.callback, (Function0) this.thirdArg, clozeWebViewModel, editorFlags, editorChanged, (Composer) composer, ((Integer) changed).intValue());
            default:
                // Any kind other than 0 or 1 reaches this branch, which casts firstArg, secondArg
                // and callback to Function0.
                return ProfileScreenKt.invokeProfileScreen((Function0) this.firstArg, (Function0) this.secondArg, (Function0) this.callback, (NavController) this.thirdArg, (ProfileViewModel) this.fourthArg, this.flags, this.changedFlags, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
