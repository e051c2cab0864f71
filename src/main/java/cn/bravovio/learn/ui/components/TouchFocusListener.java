/*
 * Forwards touch events to the touch handler of one of two WebView subclasses. Kind 0 calls
 * ClozeWebViewImpl.handleTouch, and any other kind calls ClozeWebViewSafe.handleTouch, with the
 * stored view, the touched view and the event.
 */
package cn.bravovio.learn.ui.components;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

public final class TouchFocusListener implements View.OnTouchListener {
    public final int kind;
    public final WebView webView;

    public TouchFocusListener(WebView webView, int kind) {
        this.kind = kind;
        this.webView = webView;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The boolean returned tells Android whether the touch was consumed, and the stored view
        // must match the kind's subclass or the cast throws.
        switch (this.kind) {
            case 0:
                return ClozeWebViewImpl.handleTouch((ClozeWebViewImpl) this.webView, view, motionEvent);
            default:
                return ClozeWebViewSafe.handleTouch((ClozeWebViewSafe) this.webView, view, motionEvent);
        }
    }
}
