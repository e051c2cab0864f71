/*
 * Renders a text button that clears the character-limit warning on the shared ClozeWebViewModel
 * and then navigates to the "vip_pay" route. The class is itself a composable function type, so an
 * instance can be passed straight into any slot that expects a button.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import cn.bravovio.learn.viewmodel.ClozeWebViewModel

class DismissAndOpenVipButton(
    private val viewModel: ClozeWebViewModel,
    private val navController: androidx.navigation.NavController,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TextButton(
            { dismissAndOpenVip(viewModel, navController) },
            content = `ComposableSingletons$ClozeEditorScreenKt`.INSTANCE.`getLambda_4$app_release`()
        )
    }

    companion object {
        @JvmStatic
        private fun dismissAndOpenVip(viewModel: ClozeWebViewModel, navController: androidx.navigation.NavController) {
            // The warning flag is reset before navigating, so the warning is already cleared when
            // the user comes back.
            viewModel.dismissCharLimitWarning()
            navController.navigate("vip_pay")
        }
    }
}
