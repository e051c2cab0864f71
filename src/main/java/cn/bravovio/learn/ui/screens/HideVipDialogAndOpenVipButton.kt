/*
 * Renders a filled button that closes the dialog controlled by showVipDialog and then navigates to
 * the "vip_pay" route. The flag is set to false before navigate runs, so the dialog is already
 * closed when the destination opens and does not reappear when the user returns.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

class HideVipDialogAndOpenVipButton(
    private val navController: NavController,
    private val showVipDialog: androidx.compose.runtime.MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Button(
            { hideVipDialogAndOpenVip(navController, showVipDialog) },
            content = `ComposableSingletons$ClozeEditorScreenKt`.INSTANCE.`getLambda_9$app_release`()
        )
    }

    companion object {
        @JvmStatic
        private fun hideVipDialogAndOpenVip(
            navController: NavController,
            showVipDialog: androidx.compose.runtime.MutableState<Boolean>,
        ) {
            showVipDialog.value = false
            navController.navigate("vip_pay")
        }
    }
}
