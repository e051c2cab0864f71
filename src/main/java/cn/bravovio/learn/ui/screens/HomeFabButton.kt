/*
 * Shows a floating action button with an add icon; tapping it sends the given NavController to the
 * "publish" route through a companion helper that can be called without an instance.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

class HomeFabButton(
    private val navController: NavController
) {
    @Composable
    fun Content() {
        FloatingActionButton(onClick = { navigateToPublish(navController) }) {
            // A null content description marks the icon as decorative for accessibility services.
            Icon(Icons.Filled.Add, contentDescription = null)
        }
    }

    companion object {
        internal fun navigateToPublish(navController: NavController) { navController.navigate("publish") }
    }
}
