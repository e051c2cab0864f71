/*
 * Stores the arguments for one of two editable cloze composables and calls the chosen one when
 * invoked with a Composer and an Integer. Kind 0 goes to ClozeWebViewSafeKt.updateClozeWebViewSafe
 * with a Function2 content, and kind 1 goes to EditableClozeTextKt.restartEditableClozeText with a
 * String. The content field is shared between these two types, and each branch casts it to match
 * its constructor.
 */
package cn.bravovio.learn.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ClozeWebViewSafeUpdater implements Function2 {
    public final int changedFlags;
    public final int kind;
    public final List items;
    public final int flags;
    public final boolean enabled;
    public final Function1 onChange;
    public final Function1 onFocus;
    public final Modifier modifier;
    /**
     * Holds a String for kind 1 and a Function2 for kind 0, so the cast in invoke must match the
     * constructor that was used.
     */
    public final Object content;

    /**
     * Sets kind 1, handled by the default branch; the text argument lands in content.
     */
    public ClozeWebViewSafeUpdater(List items, Function1 onChange, Function1 onFocus, Modifier modifier, String text, boolean enabled, int flags, int changedFlags) {
        this.kind = 1;
        this.items = items;
        this.onChange = onChange;
        this.onFocus = onFocus;
        this.modifier = modifier;
        this.content = text;
        this.enabled = enabled;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    /**
     * Sets kind 0; its parameter order, with the modifier first, matches the order of the
     * arguments passed in case 0.
     */
    public ClozeWebViewSafeUpdater(Modifier modifier, List items, boolean enabled, Function1 onChange, Function2 content, Function1 onFocus, int flags, int changedFlags) {
        this.kind = 0;
        this.modifier = modifier;
        this.items = items;
        this.enabled = enabled;
        this.onChange = onChange;
        this.content = content;
        this.onFocus = onFocus;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                // The second invoke argument must be a non-null Integer, because it is unboxed
                // here and in the default branch.
                return ClozeWebViewSafeKt.updateClozeWebViewSafe(this.modifier, this.items, this.enabled, this.onChange, (Function2) this.content, this.onFocus, this.flags, this.changedFlags, (Composer) composer, ((Integer) changed).intValue());
            default:
                // Argument order differs from case 0: the items and callbacks come before the
                // modifier, followed by the text and then enabled.
                return EditableClozeTextKt.restartEditableClozeText(this.items, this.onChange, this.onFocus, this.modifier, (String) this.content, this.enabled, this.flags, this.changedFlags, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
