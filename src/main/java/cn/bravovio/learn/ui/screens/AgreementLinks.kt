/*
 * Lists the two agreements as clickable, primary-coloured text lines under an intro sentence.
 * Tapping a line asks the view model to show a web view with that agreement's address and title.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import cn.bravovio.learn.MiscUtils
import cn.bravovio.learn.viewmodel.VipPayViewModel

@Composable
fun AgreementLinks(viewModel: VipPayViewModel) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text("为了保障您的权益，请阅读并同意以下协议：")
        // Adds a spacer of size 8f through MiscUtils between the intro sentence and the links.
        MiscUtils.addVerticalSpacer(8f, Modifier)
        Text(
            "• 支付协议",
            modifier = Modifier.clickable {
                // The title passed here is the same text as this line's label without the bullet.
                viewModel.showAgreementWebView(
                    url = "https://app-docs.example/articles/category/app/payment_agreement",
                    title = "支付协议"
                )
            },
            color = MaterialTheme.colorScheme.primary
        )
        Text(
            "• 会员服务协议",
            modifier = Modifier.clickable {
                // Works the same way for the membership agreement. Each link carries its own
                // address and title, so adding another agreement means adding another Text with
                // its own call.
                viewModel.showAgreementWebView(
                    url = "https://app-docs.example/articles/category/app/membership_agreement",
                    title = "会员服务协议"
                )
            },
            color = MaterialTheme.colorScheme.primary
        )
    }
}
