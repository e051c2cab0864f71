/*
 * Draws a back-arrow icon button that runs the callback supplied at construction when tapped.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

private class NavigateBackIcon(val onNavigateBack: () -> Unit) {
  @Composable
  operator fun invoke() {
          // The arrow comes from the auto-mirrored icon set, so it flips to point the other way in
          // right-to-left layouts.
          IconButton(onClick = onNavigateBack, content = {
            Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
          })
      }
}
