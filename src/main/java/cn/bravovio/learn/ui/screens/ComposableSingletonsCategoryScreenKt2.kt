/*
 * Draws a Material 3 top app bar whose title slot is the shared lambda_1; the opt-in is required
 * because TopAppBar is marked experimental.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable

internal object ComposableSingletonsCategoryScreenKt2 {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        TopAppBar(title = ComposableSingletonsCategoryScreenKt.lambda_1)
    }
}
