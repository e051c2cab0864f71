/*
 * Adapts a stored Function1 to two kinds of value. Kind 0 passes a String with the callback to
 * ClozeEditTextKt.notifyTextChanged. Any other kind calls the callback directly with the value as
 * a Boolean.
 */
package cn.bravovio.learn.ui.components;

import kotlin.jvm.functions.Function1;

public final class ClozeTextCallbackLambda implements Function1 {
    public final int kind;
    public final Function1 callback;

    public ClozeTextCallbackLambda(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return ClozeEditTextKt.notifyTextChanged((String) value, this.callback);
            default:
                // Unboxing and then reboxing means a null value throws NullPointerException rather
                // than reaching the callback, and a non-Boolean value throws ClassCastException.
                return this.callback.invoke(Boolean.valueOf(((Boolean) value).booleanValue()));
        }
    }
}
