/*
 * Adapts a stored function to one of two two-argument callbacks. Kind 0 unboxes two Integers for a
 * selection change in ClozeEditTextKt, and any other kind passes a String and a List to
 * ClozeWebViewKt.notifyItemsLoaded.
 */
package cn.bravovio.learn.ui.components;

import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ClozeHandlerLambda implements Function2 {
    public final int kind;
    public final Function handler;

    public ClozeHandlerLambda(Function handler, int kind) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                // Both arguments are unboxed, so a null argument throws NullPointerException
                // before the handler is reached.
                return ClozeEditTextKt.notifySelectionChanged((Function2) this.handler, ((Integer) first).intValue(), ((Integer) second).intValue());
            default:
                return ClozeWebViewKt.notifyItemsLoaded((Function1) this.handler, (String) first, (List) second);
        }
    }
}
