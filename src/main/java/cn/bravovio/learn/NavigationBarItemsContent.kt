/*
 * Draws one bar item per bottom tab inside the navigation bar's row and switches tabs on click. An
 * item is marked selected when its route equals the current route. The home tab gets an animated
 * filled or outlined icon, while the other tabs use the shared icon composable. Clicks navigate so
 * that each tab keeps its own saved state instead of piling copies onto the back stack.
 */
package cn.bravovio.learn

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController

import cn.bravovio.learn.ui.navigation.BottomNavItem

@Composable
fun RowScope.NavigationBarItemsContent(
    currentRoute: String?,
    navController: NavHostController
) {
                    // The order of this list sets the left-to-right order of the items in the row.
                    val items = listOf(
                        BottomNavItem.Home,
                        BottomNavItem.Category,
                        BottomNavItem.ClozeNotes,
                        BottomNavItem.Profile
                    )
                    
                    items.forEach { item ->
                        NavigationBarItem(
                            icon = {
                                when (item) {
                                    BottomNavItem.Home -> AnimatedSelectedPageIcon(
                                        selectedIcon = Icons.Filled.Home,
                                        unselectedIcon = Icons.Outlined.Home,
                                        selected = currentRoute == item.route
                                    )
                                    else -> BottomNavIcon(item = item, currentRoute = currentRoute)
                                }
                            },
                            label = { BottomNavLabel(item) },
                            selected = currentRoute == item.route,
                            onClick = {
                                navController.navigate(item.route) {
                                    // Pops back to the graph's start destination and saves the
                                    // state of the popped entries, so repeated tab switches do not
                                    // stack tabs on top of each other.
                                    popUpTo(navController.graph.findStartDestination().id) {
                                        saveState = true
                                    }
                                    // Reselecting the tab already on top does not push a second
                                    // copy of it.
                                    launchSingleTop = true
                                    // Brings back the state saved for the target tab; for example,
                                    // going Home to Profile to Home shows Home as it was left.
                                    restoreState = true
                                }
                            }
                        )
                    }
}
