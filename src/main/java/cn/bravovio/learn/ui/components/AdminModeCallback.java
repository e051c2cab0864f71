/*
 * Forwards a value delivered to an Android ValueCallback, cast to String, to
 * ClozeWebViewSafe.handleScriptResult along with the stored flag and WebView.
 */
package cn.bravovio.learn.ui.components;

import android.webkit.ValueCallback;

public final class AdminModeCallback implements ValueCallback {
    public final boolean flag;
    public final ClozeWebViewSafe webView;

    public AdminModeCallback(ClozeWebViewSafe clozeWebViewSafe, boolean flag) {
        this.flag = flag;
        this.webView = clozeWebViewSafe;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object value) {
        // A null value passes the String cast, while any non-String value throws
        // ClassCastException before the handler runs.
        ClozeWebViewSafe.handleScriptResult(this.flag, this.webView, (String) value);
    }
}
