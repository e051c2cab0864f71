/*
 * Hosts the home route by passing the navigation controller and the shared home view model
 * straight into HomeScreen.
 */
package cn.bravovio.learn

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import cn.bravovio.learn.ui.screens.HomeScreen
import cn.bravovio.learn.viewmodel.HomeViewModel

@Composable
fun HomeComposableContent(
    navController: NavHostController,
    sharedHomeViewModel: HomeViewModel
) {
    HomeScreen(navController, sharedHomeViewModel)
}
