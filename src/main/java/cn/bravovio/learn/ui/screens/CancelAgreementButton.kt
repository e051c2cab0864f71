/*
 * Shows a text button labelled cancel. A click only asks the view model to hide the agreement
 * dialog and calls nothing else.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import cn.bravovio.learn.viewmodel.VipPayViewModel

@Composable
fun CancelAgreementButton(viewModel: VipPayViewModel) {
    TextButton(
        onClick = { viewModel.hideAgreementDialog() }
    ) {
        Text("取消")
    }
}
