/*
 * Wraps WebView setup steps as Runnables for later execution. Kind 0 runs ClozeWebViewImpl's
 * delayed init, kind 1 runs its page check, and any other kind runs ClozeWebViewSafe's pending
 * actions.
 */
package cn.bravovio.learn.ui.components;

import android.webkit.WebView;

public final class WebViewSetupRunnable implements Runnable {
    public final int kind;
    public final WebView webView;

    public WebViewSetupRunnable(WebView webView, int kind) {
        this.kind = kind;
        this.webView = webView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 0 and 1 need a ClozeWebViewImpl and the default branch needs a ClozeWebViewSafe; a
        // mismatched view throws ClassCastException when the task runs.
        switch (this.kind) {
            case 0:
                ClozeWebViewImpl$setupWebView$2.runDelayedInit((ClozeWebViewImpl) this.webView);
                return;
            case 1:
                ClozeWebViewImpl$setupWebView$2.runPageCheck((ClozeWebViewImpl) this.webView);
                return;
            default:
                ClozeWebViewSafe$setupWebView$2.runPendingActions((ClozeWebViewSafe) this.webView);
                return;
        }
    }
}
