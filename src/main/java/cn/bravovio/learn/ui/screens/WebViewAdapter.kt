/*
 * Lets ClozeWebViewModel read content from a ClozeWebViewSafe through its WebViewInterface. Both
 * content getters pass the caller's callback straight to the wrapped view, and the view then
 * invokes that callback with the resulting string.
 */
package cn.bravovio.learn.ui.screens

import cn.bravovio.learn.ui.components.ClozeWebViewSafe
import cn.bravovio.learn.viewmodel.ClozeWebViewModel

/**
 * WebView适配器 - 将ClozeWebViewSafe适配到WebViewInterface
 */
class WebViewAdapter(private val webView: ClozeWebViewSafe) : ClozeWebViewModel.WebViewInterface {
    override fun getHtmlContent(callback: (String) -> Unit) {
        webView.getHtmlContent(callback)
    }

    override fun getProcessedContent(callback: (String) -> Unit) {
        webView.getProcessedContent(callback)
    }

    override fun createCloze() {}

    override fun removeCloze() {}

    override fun togglePreview() {}

    override fun clearAll() {}
}
