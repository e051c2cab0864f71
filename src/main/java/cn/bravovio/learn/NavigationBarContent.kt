/*
 * Shows the bottom navigation bar only while the current route is one of the four bottom tab
 * routes, and fills it with the tab items.
 */
package cn.bravovio.learn

import androidx.compose.material3.NavigationBar
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import cn.bravovio.learn.ui.navigation.BottomNavItem

@Composable
fun NavigationBarContent(
    currentRoute: String?,
    navController: NavHostController
) {
    // A null route, or any other route, matches none of the four, so no bar is drawn at all.
    if (currentRoute in listOf(
            BottomNavItem.Home.route,
            BottomNavItem.Category.route,
            BottomNavItem.ClozeNotes.route,
            BottomNavItem.Profile.route
        )
    ) {
        NavigationBar {
            NavigationBarItemsContent(
                currentRoute = currentRoute,
                navController = navController
            )
        }
    }
}
