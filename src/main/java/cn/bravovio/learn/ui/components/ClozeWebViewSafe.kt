/*
 * Hosts a ClozeWebViewSafe view inside Compose and wires its selection and content callbacks. The
 * factory builds the view and reports it through onWebViewReady after a post. Each update re-binds
 * both listeners so the view uses the latest lambdas, loads clozeItems only once, then applies
 * admin mode.
 */
package cn.bravovio.learn.ui.components

import android.content.Context
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import cn.bravovio.learn.model.ClozeItem

/**
 * 填空编辑WebView组件，仅在内容非空时设置编辑内容
 */
@Composable
fun ClozeWebViewSafe(
    modifier: Modifier = Modifier,
    clozeItems: List<ClozeItem>? = null,
    isAdminMode: Boolean = false,  // 管理员模式标志
    onSelectionChange: (Boolean) -> Unit = {},
    onContentChange: (String, List<ClozeItem>) -> Unit = { _, _ -> },
    onWebViewReady: (ClozeWebViewSafe) -> Unit = {}
) {
    val context = LocalContext.current
    // Remembered across recompositions, so only the first non-empty list reaches the editor: if 3
    // items load first, a later list of 4 items is ignored.
    val hasInitialized = remember { mutableStateOf(false) }
    // Set by the factory once the view exists; nothing in this function reads it.
    val webViewInstance = remember { mutableStateOf<ClozeWebViewSafe?>(null) }
    
    // 创建WebView，回调变化时重新创建工厂
    val factory = remember(onSelectionChange, onContentChange, onWebViewReady) {
        { context: Context ->
            ClozeWebViewSafe(context).apply {
                setOnSelectionChangeListener(onSelectionChange)
                setOnContentChangeListener(onContentChange)
                webViewInstance.value = this
                
                // 通过post延迟调用onWebViewReady
                post { onWebViewReady(this) }
            }
        }
    }
    
    // 更新WebView
    AndroidView(
        factory = factory,
        modifier = modifier,
        update = { webView ->
            webView.setOnSelectionChangeListener(onSelectionChange)
            webView.setOnContentChangeListener(onContentChange)
            // 只在内容未初始化时才设置内容
            if (!hasInitialized.value && clozeItems != null && clozeItems.isNotEmpty()) {
                // Null or empty lists never get here, so the flag stays false until real items
                // arrive.
                webView.setEditorItems(clozeItems)
                hasInitialized.value = true
            }
            // 设置管理员模式
            webView.setAdminMode(isAdminMode)
            Log.d("ClozeWebViewSafe", "设置管理员模式: $isAdminMode")
        }
    )
}
