/*
 * Reads the order number argument from the back stack entry and shows the payment screen for that
 * order.
 */
package cn.bravovio.learn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import cn.bravovio.learn.ui.screens.OrderPayScreen

@Composable
fun OrderPayComposableContent(navController: NavHostController, backStackEntry: NavBackStackEntry) {
            val orderNo = backStackEntry.arguments?.getString("orderNo")
            // If the argument is missing, nothing is drawn for this route.
            if (orderNo != null) {
                OrderPayScreen(navController, orderNo)
            }
}
