/*
 * Pops the top destination off the controller's back stack.
 */
package cn.bravovio.learn

import androidx.navigation.NavHostController

suspend fun popBackStackAction(navController: NavHostController) {
    navController.popBackStack()
}
