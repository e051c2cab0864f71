/*
 * Shows a text button labelled close. A click asks the view model to hide the agreement web view,
 * which is its only action.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import cn.bravovio.learn.viewmodel.VipPayViewModel

@Composable
fun CloseWebViewButton(viewModel: VipPayViewModel) {
    TextButton(
        onClick = { viewModel.hideAgreementWebView() }
    ) {
        Text("关闭")
    }
}
