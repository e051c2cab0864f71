/*
 * Holds three composable lambdas as fields of one object, so each field is the same instance on
 * every access. The first is a route body that shows DiscoveryScreen, the second is a row-scoped
 * body that shows a "返回" label, and the third is a route body that draws nothing.
 */
package cn.bravovio.learn

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import cn.bravovio.learn.ui.screens.DiscoveryScreen

internal object ComposableSingletonsMainActivityKt {
// START: Composable lambda instances for ComposableSingletons
  val lambda_1: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { backStackEntry: NavBackStackEntry ->
      DiscoveryScreen()
    }

  val lambda_2: @Composable (RowScope.() -> Unit) = {
      Text("返回")
    }

  val lambda_3: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { backStackEntry: NavBackStackEntry ->
    }
  // END: Composable lambda instances for ComposableSingletons
}
