/*
 * Renders a text button that only sets the caller's showVipDialog state to false, closing the
 * dialog without navigating. It is the dismiss counterpart of HideVipDialogAndOpenVipButton and
 * works on the same state.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

class HideVipDialogButton(
    private val showVipDialog: androidx.compose.runtime.MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TextButton(
            { hideVipDialog(showVipDialog) },
            content = `ComposableSingletons$ClozeEditorScreenKt`.INSTANCE.`getLambda_10$app_release`()
        )
    }

    companion object {
        @JvmStatic
        private fun hideVipDialog(showVipDialog: androidx.compose.runtime.MutableState<Boolean>) {
            showVipDialog.value = false
        }
    }
}
