/*
 * Cancels the agreement dialog by hiding it and throwing away the waiting login action without
 * running it. The agreed flag is left untouched.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun AgreementCancelButton(
    showAgreementDialog: MutableState<Boolean>,
    pendingLoginAction: MutableState<(() -> Unit)?>
) {
    fun dismissAgreementDialog(
        showAgreementDialog: MutableState<Boolean>,
        pendingLoginAction: MutableState<(() -> Unit)?>
    ) {
        showAgreementDialog.value = false
        // Dropping the action means a later confirm cannot run a login the user backed out of.
        pendingLoginAction.value = null
    }

    TextButton(
        onClick = { dismissAgreementDialog(showAgreementDialog, pendingLoginAction) }
    ) {}
}
