/*
 * Reads a title and a URL from the back stack entry, URL-decodes both and shows them in a web view
 * screen whose back callback pops one entry.
 */
package cn.bravovio.learn

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import cn.bravovio.learn.ui.screens.WebViewScreen
import java.net.URLDecoder

/**
 * WebView页面路由：用于导航到WebView页面
 */
class WebViewRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // A missing bundle or argument becomes an empty string rather than null.
        val title = backStackEntry.arguments?.getString("title") ?: ""
        val url = backStackEntry.arguments?.getString("url") ?: ""
        // Decoding as UTF-8 turns percent escapes back into characters and plus signs into spaces,
        // so "a%2Fb+c" becomes "a/b c".
        val decodedTitle = URLDecoder.decode(title, "UTF-8")
        val decodedUrl = URLDecoder.decode(url, "UTF-8")

        WebViewScreen(
            title = decodedTitle,
            url = decodedUrl,
            onNavigateBack = { navigateBack(navController) }
        )
    }

    private fun navigateBack(navController: NavHostController) {
        navController.popBackStack()
    }
}
