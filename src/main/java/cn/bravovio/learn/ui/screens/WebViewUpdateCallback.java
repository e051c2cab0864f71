/*
 * Captures the int fields textColor and backgroundColor and a State. Given a WebView, invoke calls
 * loadArticleHtml with those values in that order. Unlike the sibling callbacks, this class has no
 * mode and always runs that single handler.
 */
package cn.bravovio.learn.ui.screens;

import android.webkit.WebView;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function1;

public final class WebViewUpdateCallback implements Function1 {
    public final int textColor;
    public final int backgroundColor;

    public WebViewUpdateCallback(State state, int textColor, int backgroundColor) {
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.state = state;
    }

    @Override
    public final Object invoke(Object object) {
        // A non-WebView argument throws ClassCastException here, before loadArticleHtml runs.
        WebView webView = (WebView) object;
        return ArticleDetailScreenKt$ArticleDetailScreen$3.loadArticleHtml(this.textColor, this.backgroundColor, this.state, webView);
    }

    public final State state;
}
