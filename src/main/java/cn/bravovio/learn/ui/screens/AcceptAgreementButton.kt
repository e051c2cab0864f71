/*
 * Shows a text button labelled "agree and continue". A click asks the view model to accept every
 * agreement and proceed.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import cn.bravovio.learn.viewmodel.VipPayViewModel

@Composable
fun AcceptAgreementButton(viewModel: VipPayViewModel) {
    TextButton(
        onClick = { viewModel.acceptAllAgreementsAndProceed() }
    ) {
        Text("同意并继续")
    }
}
