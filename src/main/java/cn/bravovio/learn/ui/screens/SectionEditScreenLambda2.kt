/*
 * Draws the default up-arrow icon tinted with the theme's primary colour.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

internal object SectionEditScreenLambda2 {
    val `lambda-2`: @Composable (() -> Unit) = @Composable {
        // Screen readers announce the description "上移" (move up). With no size modifier, the icon
        // keeps the vector's own 24 dp size.
        Icon(
            imageVector = Icons.Default.KeyboardArrowUp,
            contentDescription = "上移",
            tint = MaterialTheme.colorScheme.primary
        )
    }
}
