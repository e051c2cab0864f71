/*
 * Draws the filled Person icon, using the Chinese word for "personalization" as its screen-reader
 * description.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object ComposableSingletonsSettingsScreen3 {
    @Composable
    operator fun invoke() {
        Icon(Icons.Default.Person, "个性化")
    }
}
