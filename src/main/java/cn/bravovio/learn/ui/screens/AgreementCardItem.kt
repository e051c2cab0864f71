/*
 * Wires the shared pay state and the view model into a VipAgreementCard shown as one lazy list
 * item. Both checkbox values come from the state. The checkbox and agreement-link callbacks are
 * passed as view model method references.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import cn.bravovio.learn.viewmodel.VipPayState
import cn.bravovio.learn.viewmodel.VipPayViewModel

@Composable
fun LazyItemScope.AgreementCardItem(
    viewModel: VipPayViewModel,
    vipPayState: State<VipPayState>
) {
    // Reading vipPayState.value here makes this item recompose whenever either accepted flag
    // changes.
    VipAgreementCard(
        isPaymentAgreementAccepted = vipPayState.value.isPaymentAgreementAccepted,
        isMembershipAgreementAccepted = vipPayState.value.isMembershipAgreementAccepted,
        onPaymentAgreementCheckedChange = viewModel::setPaymentAgreementAccepted,
        onMembershipAgreementCheckedChange = viewModel::setMembershipAgreementAccepted,
        onShowAgreement = viewModel::showAgreementWebView
    )
}
