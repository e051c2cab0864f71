/*
 * Renders a confirm text button that closes the error dialog by writing false into the
 * caller-owned showErrorDialog state. The dialog disappears when the caller recomposes after that
 * state change.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

class HideErrorDialogButton(
    private val showErrorDialog: androidx.compose.runtime.MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        TextButton(
            { hideErrorDialog(showErrorDialog) },
            content = confirmLabel
        )
    }

    companion object {
        @JvmStatic
        private fun hideErrorDialog(showErrorDialog: androidx.compose.runtime.MutableState<Boolean>) {
            showErrorDialog.value = false
        }
    }
}
