/*
 * When invoked, draws the fixed "个性化选项" (personalization options) title text.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object PersonalizationScreenSingleton1 {
  @Composable
  operator fun invoke() {
    Text(
      text = "个性化选项",
    )
  }
}
