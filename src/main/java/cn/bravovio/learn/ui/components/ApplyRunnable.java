/*
 * Wraps one of two pieces of work on a ClozeWebViewSafe as a Runnable, so it can be posted and run
 * later. The constructor chosen fixes the kind: a list of items goes to
 * WebAppInterface.applyContentChange, and a callback goes to ClozeWebViewSafeKt.runOnWebView. The
 * payload is held as an Object and cast back to its type in run.
 */
package cn.bravovio.learn.ui.components;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ApplyRunnable implements Runnable {
    public final int kind;
    public final Object payload;
    public final ClozeWebViewSafe webView;

    /**
     * The callback overload sets kind 1, which run handles in its default branch.
     */
    public ApplyRunnable(Function1 callback, ClozeWebViewSafe clozeWebViewSafe) {
        this.kind = 1;
        this.payload = callback;
        this.webView = clozeWebViewSafe;
    }

    /**
     * The list overload sets kind 0, so run casts the payload back to List.
     */
    public ApplyRunnable(ClozeWebViewSafe clozeWebViewSafe, List items) {
        this.kind = 0;
        this.webView = clozeWebViewSafe;
        this.payload = items;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ClozeWebViewSafe.WebAppInterface.applyContentChange(this.webView, (List) this.payload);
                return;
            default:
                // The callback comes first here and the view second, the reverse of the order used
                // in case 0.
                ClozeWebViewSafe clozeWebViewSafe = this.webView;
                ClozeWebViewSafeKt.runOnWebView((Function1) this.payload, clozeWebViewSafe);
                return;
        }
    }
}
