/*
 * Handles the confirm click of the terms agreement dialog. It marks the terms as agreed, closes
 * the dialog, then runs and drops any login action that was waiting for agreement, all through
 * state held by the caller.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun AgreeAndContinueButton(
    isAgreedToTerms: MutableState<Boolean>,
    showAgreementDialog: MutableState<Boolean>,
    pendingLoginAction: MutableState<(() -> Unit)?>
) {
    fun confirmAgreementAndContinue(
        isAgreedToTerms: MutableState<Boolean>,
        showAgreementDialog: MutableState<Boolean>,
        pendingLoginAction: MutableState<(() -> Unit)?>
    ) {
        // 更新状态
        isAgreedToTerms.value = true
        // Both flags are set before the pending action runs, so that action already sees the terms
        // as agreed and the dialog as closed.
        showAgreementDialog.value = false
        
        // 执行待执行的登录操作
        val pendingAction = pendingLoginAction.value
        if (pendingAction != null) {
            pendingAction.invoke()
        }
        // Cleared after running so a later click does not repeat the login; with no pending
        // action, the click only updates the flags.
        pendingLoginAction.value = null
    }

    Button(
        onClick = { confirmAgreementAndContinue(isAgreedToTerms, showAgreementDialog, pendingLoginAction) }
    ) {}
}
