/*
 * Renders the two agreement checkboxes for the VIP purchase card, with the checked state held by
 * the caller: the composable only reads the two Boolean flags and reports each toggle through its
 * own callback. Tapping an underlined agreement title does not change any state; it asks the
 * caller, through onShowAgreementWebView, to show that agreement page. A red notice stays visible
 * until both flags are true. As a ColumnScope extension it can only be called from inside a
 * Column.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 协议卡片内容（嵌入主页面卡片内）
 * 使用 ColumnScope 扩展，以便在 Column 内部调用
 */
@Composable
fun ColumnScope.VipAgreementCardContent(
    isPaymentAgreementAccepted: Boolean,
    isMembershipAgreementAccepted: Boolean,
    onPaymentAgreementChanged: (Boolean) -> Unit,
    onShowAgreementWebView: (String, String) -> Unit,
    onMembershipAgreementChanged: (Boolean) -> Unit
) {
    // The inner Column adds 16dp of padding around the whole section and stacks the title, both
    // rows and the notice from the top.
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = "服务协议",
            color = MaterialTheme.colorScheme.primary,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(bottom = 12.dp)
        )
        
        // 支付协议
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp)
        ) {
            // The checkbox is controlled: it shows whatever flag the caller passes and does not
            // flip by itself, so it only appears checked after the caller stores the new value and
            // recomposes.
            Checkbox(
                checked = isPaymentAgreementAccepted,
                onCheckedChange = onPaymentAgreementChanged
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = "我已阅读并同意 ",
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 14.sp
            )
            // Only this title is clickable. Tapping the lead-in text beside it neither toggles the
            // checkbox nor opens the page.
            Text(
                text = "《支付协议》",
                color = MaterialTheme.colorScheme.primary,
                fontSize = 14.sp,
                style = MaterialTheme.typography.bodyMedium.copy(
                    textDecoration = TextDecoration.Underline
                ),
                modifier = Modifier.clickable {
                    // The page address goes first and the display title second, matching the
                    // (String, String) order of onShowAgreementWebView.
                    onShowAgreementWebView(
                        "https://learn.example/articles/category/learn/payment_agreement",
                        "支付协议"
                    )
                }
            )
        }
        
        // 会员服务协议
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp)
        ) {
            // Works the same way as the payment checkbox, but for the membership flag and its own
            // callback.
            Checkbox(
                checked = isMembershipAgreementAccepted,
                onCheckedChange = onMembershipAgreementChanged
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = "我已阅读并同意 ",
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 14.sp
            )
            Text(
                text = "《会员服务协议》",
                color = MaterialTheme.colorScheme.primary,
                fontSize = 14.sp,
                style = MaterialTheme.typography.bodyMedium.copy(
                    textDecoration = TextDecoration.Underline
                ),
                modifier = Modifier.clickable {
                    // Uses the same argument order as the payment link: address first, then title.
                    onShowAgreementWebView(
                        "https://learn.example/articles/category/learn/membership_agreement",
                        "会员服务协议"
                    )
                }
            )
        }
        
        // 协议状态提示
        if (!isPaymentAgreementAccepted || !isMembershipAgreementAccepted) {
            // The notice shows when either flag is false. For example, with payment accepted and
            // membership not accepted it still shows, and it disappears only when both are true.
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = "* 您需要同意以上协议才能购买会员服务",
                color = MaterialTheme.colorScheme.error,
                fontSize = 12.sp,
                fontStyle = FontStyle.Italic
            )
        }
    }
}
