/*
 * Renders the profile save button, which passes the trimmed nickname and the avatar URL from the
 * UI state to the view model's saveUserProfile.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import cn.bravovio.learn.viewmodel.EditUserProfileUiState
import cn.bravovio.learn.viewmodel.EditUserProfileViewModel

internal class EditUserProfileScreen42(private val viewModel: EditUserProfileViewModel, private val nickname: MutableState<String>, private val uiState: State<EditUserProfileUiState>) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // The button is disabled while isLoading is true, so taps during a save are ignored.
        TextButton(onClick = {
            val trimmedNickname = nickname.value.trim()
            viewModel.saveUserProfile(if (trimmedNickname.isEmpty()) null else trimmedNickname, uiState.value.newAvatarUrl)
        }, enabled = !uiState.value.isLoading, content = ComposableSingletonsEditUserProfileScreen.lambda3)
    }
}
