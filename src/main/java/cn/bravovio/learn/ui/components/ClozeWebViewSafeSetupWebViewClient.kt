/*
 * Finishes setting up a ClozeWebViewSafe once its page has loaded. It first calls the page's
 * testAndroid function. After a 200 ms delay, it applies any items and admin mode that were stored
 * as pending on the view.
 */
package cn.bravovio.learn.ui.components

import android.util.Log
import android.webkit.WebView
import android.webkit.WebViewClient

// WebViewClient实现
class ClozeWebViewSafeSetupWebViewClient(private val safe: ClozeWebViewSafe) :
    WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            Log.d("ClozeWebViewSafe", "页面加载完成")
            
            // 调用JavaScript测试函数
            safe.loadUrl("javascript:testAndroid()")

            // 延迟执行挂起的操作
            safe.postDelayed({
                runPendingActions(safe)
            }, 200)
        }

        companion object {
            /**
             * Items are applied before admin mode, and each pending value is cleared after use, so
             * a later page load does not apply it again.
             */
            internal fun runPendingActions(safe: ClozeWebViewSafe) {
                // 处理挂起items
                safe.pendingItems?.let { items ->
                    Log.d("ClozeWebViewSafe", "执行延迟的setEditorItems")
                    safe.setEditorItems(items)
                    safe.pendingItems = null
                }
                // 处理挂起adminMode
                safe.pendingAdminMode?.let { isAdmin ->
                    Log.d("ClozeWebViewSafe", "执行延迟的setAdminMode")
                    safe.setAdminMode(isAdmin)
                    safe.pendingAdminMode = null
                }
            }
        }
    }
