/*
 * Renders an icon button that pops the given NavController's back stack, with its icon supplied by
 * a shared composable lambda.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

internal class EditUserProfileScreen41(private val navController: NavController) {
    @Composable
    operator fun invoke() {
        IconButton(onClick = { navController.popBackStack() }, content = ComposableSingletonsEditUserProfileScreen.lambda2)
    }
}
