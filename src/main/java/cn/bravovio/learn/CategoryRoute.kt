/*
 * Renders the category screen as a navigation destination and turns the screen's playlist
 * selection into a navigation call, so the screen never uses the controller directly.
 */
package cn.bravovio.learn

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import cn.bravovio.learn.ui.screens.CategoryScreen

/**
 * 分类页面路由
 */
class CategoryRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        CategoryScreen(
            onNavigateToPlaylist = { id ->
                navigateToPlaylist(navController, id)
            }
        )
    }

    companion object {
        private fun navigateToPlaylist(navController: NavHostController, id: Int) {
            // The selected id becomes a path segment, so id 5 opens "playlist/5" on top of the
            // current entry.
            navController.navigate("playlist/$id")
        }
    }
}
