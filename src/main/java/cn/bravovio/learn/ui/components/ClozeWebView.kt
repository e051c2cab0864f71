/*
 * Hosts a ClozeWebViewImpl in Compose and keeps a remembered reference to it, so new items can be
 * pushed in later. Content changes from the page come back as item lists through onItemsChange.
 * Selection events come back as a Boolean through onSelectionChange.
 */
package cn.bravovio.learn.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import cn.bravovio.learn.model.ClozeItem

/**
 * 可视化挖空编辑器WebView组件
 */
@Composable
fun ClozeWebView(
    items: List<ClozeItem>,
    onItemsChange: (List<ClozeItem>) -> Unit,
    onSelectionChange: (hasSelection: Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val webView = remember { mutableStateOf<ClozeWebViewImpl?>(null) }
    
    // 监听items变化，更新WebView
    LaunchedEffect(items) {
        // Runs again whenever items changes; if the view has not been created yet, the reference
        // is null and this round is skipped.
        webView.value?.setItems(items)
    }
    
    AndroidView(
        factory = { ctx ->
            ClozeWebViewImpl(ctx).apply {
                webView.value = this
                // 设置监听器
                setOnContentChangeListener { html, jsonItems ->
                    // html: JS回调的最新HTML（此处未使用）
                    // jsonItems: JS回调的最新item列表（此处使用）
                    onItemsChange(jsonItems)
                }
                setOnSelectionChangeListener { eventData ->
                    onSelectionChange(eventData)
                }
            }
        },
        modifier = modifier
    )
}
