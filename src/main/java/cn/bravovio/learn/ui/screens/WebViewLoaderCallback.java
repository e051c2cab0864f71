/*
 * Binds a URL string into a one-argument callback that takes a Context and returns whatever
 * createWebView returns. Mode selects the agreement, login or general web-view screen version. Any
 * value other than 0 or 1 uses the general one.
 */
package cn.bravovio.learn.ui.screens;

import android.content.Context;

import kotlin.jvm.functions.Function1;

public final class WebViewLoaderCallback implements Function1 {
    public final int mode;

    public WebViewLoaderCallback(String url, int mode) {
        this.mode = mode;
        this.url = url;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.mode) {
            case 0:

                return AgreementScreenKt$WebViewDialog$3.createWebView((Context) value, this.url);
            case 1:

                return LoginScreenKt$WebViewDialog$3.createWebView((Context) value, this.url);
            default:

                return WebViewScreenKt$WebViewScreen$2.createWebView((Context) value, this.url);
        }
    }

    public final String url;
}
