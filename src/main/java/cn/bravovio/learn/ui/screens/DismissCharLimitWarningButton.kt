/*
 * Renders a text button, labelled by the shared cancelLabel content, that only dismisses the
 * character-limit warning on the view model and does not navigate. Callers invoke the instance
 * directly through its operator invoke.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import cn.bravovio.learn.viewmodel.ClozeWebViewModel

class DismissCharLimitWarningButton(
    private val viewModel: ClozeWebViewModel,
) {
    @Composable
    operator fun invoke() {
        TextButton(
            { dismissCharLimitWarning(viewModel) },
            content = cancelLabel
        )
    }

    companion object {
        @JvmStatic
        private fun dismissCharLimitWarning(viewModel: ClozeWebViewModel) {
            viewModel.dismissCharLimitWarning()
        }
    }
}
