/*
 * When invoked, draws a back arrow icon labelled "返回" for accessibility. No tint is passed, so
 * Icon's default content-color tint applies.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object PersonalizationScreenSingleton2 {
  @Composable
  operator fun invoke() {
    Icon(
      imageVector = Icons.Default.ArrowBack,
      contentDescription = "返回",
    )
  }
}
