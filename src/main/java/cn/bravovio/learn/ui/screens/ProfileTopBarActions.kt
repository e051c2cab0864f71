/*
 * Builds the profile screen's top-bar actions: when the view model's user state holds a user, it
 * shows a notes button and a settings button, each calling a navigation callback given at
 * construction.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notes
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import cn.bravovio.learn.viewmodel.ProfileViewModel

internal class ProfileTopBarActions(
    private val viewModel: ProfileViewModel,
    private val onNavigateToClozeNotes: () -> Unit,
    private val onNavigateToSettings: () -> Unit,
) {
    @Composable
    fun RowScope.Content() {
        // With no user, nothing is emitted and the row stays empty.
        if (viewModel.userState.value.user != null) {
            IconButton(onClick = onNavigateToClozeNotes) {
                Icon(Icons.Filled.Notes, contentDescription = "填空笔记")
            }
            IconButton(onClick = onNavigateToSettings) {
                Icon(Icons.Filled.Settings, contentDescription = "设置")
            }
        }
    }
}
