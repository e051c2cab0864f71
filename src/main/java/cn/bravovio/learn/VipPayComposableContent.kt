/*
 * Hosts the VIP payment route by handing the navigation controller to VipPayScreen.
 */
package cn.bravovio.learn

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import cn.bravovio.learn.ui.screens.VipPayScreen

@Composable
fun VipPayComposableContent(navController: NavHostController) {
            VipPayScreen(navController)
}
