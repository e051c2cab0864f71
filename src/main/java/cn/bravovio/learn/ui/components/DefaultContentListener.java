/*
 * Acts as a stateless default content listener that casts its arguments to a String and a List and
 * hands them to ClozeWebViewSafeKt.ignoreContentChange, returning that call's result.
 */
package cn.bravovio.learn.ui.components;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class DefaultContentListener implements Function2 {
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object text, Object items) {
        return ClozeWebViewSafeKt.ignoreContentChange((String) text, (List) items);
    }
}
