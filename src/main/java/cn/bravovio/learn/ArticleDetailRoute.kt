/*
 * Binds the article detail destination to its screen: it reads the article id from the back stack
 * entry's arguments and turns the screen's back request into a pop of the back stack.
 */
package cn.bravovio.learn

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import cn.bravovio.learn.ui.screens.ArticleDetailScreen

class ArticleDetailRoute(private val navController: NavHostController) {
    private fun navigateBack() {
        navController.popBackStack()
    }

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The fallback of 1 applies only when the entry has no arguments bundle at all; a bundle
        // without the key gives 0 from getInt.
        val articleId = entry.arguments?.getInt("articleId") ?: 1
        ArticleDetailScreen(
            articleId = articleId,
            onBack = { navigateBack() }
        )
    }
}
