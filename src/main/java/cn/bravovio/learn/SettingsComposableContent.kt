/*
 * Wires the settings screen's actions to navigation: going back, logging out, and opening each
 * settings page by its route.
 */
package cn.bravovio.learn

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import cn.bravovio.learn.ui.screens.SettingsScreen

import java.net.URLEncoder

@Composable
fun SettingsComposableContent(navController: NavHostController) {
            // The callbacks are passed by position, so their order must match SettingsScreen's
            // parameters. The webview callback URL-encodes the title and URL so that slashes in
            // them cannot split the route path.
            SettingsScreen(
                { navController.popBackStack() },
                {
                    // Return to login and drop "home" from the back stack
                    navController.navigate("login") {
                        // Inclusive removes home and everything above it, so pressing back on
                        // login cannot return to those screens.
                        popUpTo("home") {
                            inclusive = true
                        }
                    }
                },
                { navController.navigate("push_settings") },
                { navController.navigate("push_test") },
                { title, url ->
                    navController.navigate(
                        "webview/" + URLEncoder.encode(title, "UTF-8") + "/" + URLEncoder.encode(url, "UTF-8")
                    )
                },
                { navController.navigate("feedback") },
                { navController.navigate("personalization") },
                { navController.navigate("change_password") },
                { navController.navigate("account_security") },
                { navController.navigate("customer_service") }
            )
}
