/*
 * Receives a value from an Android ValueCallback, casts it to String and passes it with a stored
 * Function1 to ClozeWebViewSafe. Kind 0 routes it to handleContentResult, and any other kind
 * routes it to handleSelectionResult.
 */
package cn.bravovio.learn.ui.components;

import android.webkit.ValueCallback;

import kotlin.jvm.functions.Function1;

public final class JsStringCallback implements ValueCallback {
    public final int kind;
    public final Function1 callback;

    public JsStringCallback(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object value) {
        // A non-String value throws ClassCastException in either branch, while a null passes the
        // cast and reaches the handler.
        switch (this.kind) {
            case 0:
                Function1 contentCallback = this.callback;
                ClozeWebViewSafe.handleContentResult((String) value, contentCallback);
                return;
            default:
                Function1 selectionCallback = this.callback;
                ClozeWebViewSafe.handleSelectionResult((String) value, selectionCallback);
                return;
        }
    }
}
