/*
 * Embeds an Android WebView in Compose to show the agreement page whose address is held in the
 * shared pay state. The view is destroyed when it leaves composition.
 */
package cn.bravovio.learn.ui.screens

import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import cn.bravovio.learn.viewmodel.VipPayState

/**
 * There is no update block, so webViewUrl is read only when factory first builds the view. A later
 * change to it does not reload the page until this composable leaves and re-enters composition.
 */
@Composable
fun AgreementWebView(vipPayState: State<VipPayState>) {
    // 使用WebView显示协议内容
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    800 // 设置WebView高度
                )
                // A plain WebViewClient keeps link navigation inside this view.
                webViewClient = WebViewClient()
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true

                // 加载URL
                loadUrl(vipPayState.value.webViewUrl)
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(400.dp),
        onRelease = { it.destroy() }
    )
}
