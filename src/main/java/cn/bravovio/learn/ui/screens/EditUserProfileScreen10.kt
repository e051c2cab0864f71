/*
 * Renders a text button that closes the permission dialog by setting the shared
 * showPermissionDialog state to false.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class EditUserProfileScreen10(private val showPermissionDialog: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        TextButton(onClick = { showPermissionDialog.value = false }, content = ComposableSingletonsEditUserProfileScreen.lambda6)
    }
}
