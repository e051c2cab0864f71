/*
 * Posts a selection-state change as a Runnable for one of two WebView subclasses. Kind 0 casts the
 * view to ClozeWebViewImpl and calls its WebAppInterface.dispatchSelectionChange, and any other
 * kind casts it to ClozeWebViewSafe and calls notifySelectionChange. In both cases the stored
 * boolean is passed on.
 */
package cn.bravovio.learn.ui.components;

import android.webkit.WebView;

public final class SelectionChangeTask implements Runnable {
    public final int kind;
    public final boolean enabled;
    public final WebView webView;

    /**
     * The view is stored as a plain WebView, so the kind must match its real subclass or run
     * throws ClassCastException.
     */
    public SelectionChangeTask(WebView webView, boolean enabled, int kind) {
        this.kind = kind;
        this.webView = webView;
        this.enabled = enabled;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ClozeWebViewImpl.WebAppInterface.dispatchSelectionChange((ClozeWebViewImpl) this.webView, this.enabled);
                return;
            default:
                ClozeWebViewSafe.WebAppInterface.notifySelectionChange((ClozeWebViewSafe) this.webView, this.enabled);
                return;
        }
    }
}
