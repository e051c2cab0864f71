/*
 * Renders a down-arrow icon tinted with the theme's primary color and described as "下移" (move
 * down) for accessibility.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

internal class ComposableSingletonsSectionEditScreenKt3 {

    @Composable
    fun invoke() {
        // No size modifier is passed, so the icon keeps Material's default icon size.
        Icon(Icons.Default.KeyboardArrowDown, "下移", tint = MaterialTheme.colorScheme.primary)
    }

    companion object {
        @JvmField
        val INSTANCE = ComposableSingletonsSectionEditScreenKt3()
    }
}
