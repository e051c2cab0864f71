/*
 * Sends each JavaScript console message from the page to Logcat with its line number; returning
 * true marks the message as handled, so WebView's own console logging is skipped.
 */
package cn.bravovio.learn.ui.components

import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient

// WebChromeClient实现
class ClozeWebViewSafeSetupWebViewChromeClient : WebChromeClient() {
        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            val message = consoleMessage?.message() ?: ""
            val lineNumber = consoleMessage?.lineNumber() ?: 0
            Log.d("ClozeWebViewSafe-JS", "[$lineNumber] $message")
            return true
        }
    }
