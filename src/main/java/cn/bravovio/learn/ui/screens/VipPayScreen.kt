/*
 * Shows the membership purchase page. On first composition it loads the goods list. Effects keyed
 * on orderInfo and on shouldNavigateToProfile react to view-model state, and each payment result
 * appears once as a toast before it is cleared. A screen-local showLoading flag is shared by the
 * order handler and the content. The other composables build the list header (benefit comparison
 * and agreement checkboxes) and one card per goods item, with callbacks supplied by the caller.
 */
package cn.bravovio.learn.ui.screens

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import cn.bravovio.learn.model.VipGoods
import cn.bravovio.learn.viewmodel.VipPayState
import cn.bravovio.learn.viewmodel.VipPayViewModel

/**
 * 会员购买页：权益、服务协议和会员商品；购买前须同意协议，生成订单后进入订单支付页
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VipPayScreen(
    navController: NavController,
    viewModel: VipPayViewModel = viewModel()
) {
    val context = LocalContext.current
    val state = viewModel.state.collectAsState()
    // showLoading is not part of VipPayState. It is handed to both the order handler and the
    // content, so the handler can change what the content shows.
    val showLoading = remember { mutableStateOf(false) }

    // Keyed on Unit, so the goods list loads once each time the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadVipGoodsList(context)
    }
    // Runs on the first composition and again whenever orderInfo changes; the handler receives the
    // state object, the view model, the nav controller and the loading flag.
    LaunchedEffect(state.value.orderInfo) {
        handleOrderNavigation(state, viewModel, navController, showLoading)
    }
    // Runs on the first composition and whenever shouldNavigateToProfile changes, with the context
    // for any messages the handler shows.
    LaunchedEffect(state.value.shouldNavigateToProfile) {
        handleProfileNavigation(viewModel, context, navController, state)
    }
    // Keyed on the result, so each distinct result toasts once; clearPayResult then lets a later
    // equal result toast again.
    state.value.payResult?.let { result ->
        LaunchedEffect(result) {
            Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show()
            viewModel.clearPayResult()
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = VipPayScreenSingletons.lambda1,
                navigationIcon = { VipPayBackButton(navController) }
            )
        }
    ) { paddingValues ->
        VipPayContent(paddingValues, state, viewModel, showLoading)
    }
}

/**
 * 列表头部：会员权益卡片和服务协议卡片
 */
@Composable
internal fun LazyItemScope.VipPayHeader(viewModel: VipPayViewModel, state: State<VipPayState>) {
    // Declared on LazyItemScope so it can be placed as a single list item, with the benefits above
    // the agreement card and 16dp between them.
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        VipBenefitsItem()
        AgreementCardItem(viewModel, state)
    }
}

/**
 * 会员权益对比卡片
 */
@Composable
fun VipBenefitsCard() {
    Card(modifier = Modifier.fillMaxWidth(), content = VipPayScreenSingletons.lambda9)
}

/**
 * 权益对比的一行：功能、普通用户、会员用户
 */
@Composable
fun BenefitComparisonRow(feature: String, free: String, vip: String) {
    // Three equal-weight columns keep the feature, free and VIP values aligned from row to row.
    // Only the VIP column is bold and primary-coloured; the free column uses the outline colour.
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(feature, fontSize = 14.sp, textAlign = TextAlign.Center, modifier = Modifier.weight(1f))
        Text(free, color = MaterialTheme.colorScheme.outline, fontSize = 14.sp, textAlign = TextAlign.Center, modifier = Modifier.weight(1f))
        Text(vip, color = MaterialTheme.colorScheme.primary, fontSize = 14.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, modifier = Modifier.weight(1f))
    }
}

/**
 * 服务协议卡片：两个协议的勾选框和协议链接
 */
@Composable
fun VipAgreementCard(
    isPaymentAgreementAccepted: Boolean,
    isMembershipAgreementAccepted: Boolean,
    onPaymentAgreementCheckedChange: (Boolean) -> Unit,
    onMembershipAgreementCheckedChange: (Boolean) -> Unit,
    onShowAgreement: (String, String) -> Unit
) {
    // Stateless: both checked values come from the caller, and changes are reported through the
    // callbacks, so the caller owns the acceptance state. The callbacks are passed on under other
    // parameter names.
    Card(modifier = Modifier.fillMaxWidth()) {
        VipAgreementCardContent(
            isPaymentAgreementAccepted = isPaymentAgreementAccepted,
            isMembershipAgreementAccepted = isMembershipAgreementAccepted,
            onPaymentAgreementChanged = onPaymentAgreementCheckedChange,
            onShowAgreementWebView = onShowAgreement,
            onMembershipAgreementChanged = onMembershipAgreementCheckedChange
        )
    }
}

/**
 * 会员商品卡片：名称、售价、原价和开通按钮
 */
@Composable
fun VipGoodsCard(goods: VipGoods, onBuyClick: () -> Unit) {
    // price and origin_price are printed after a ¥ sign exactly as they are, with no formatting,
    // and the original price is struck through next to the sale price. The buy button only calls
    // onBuyClick; this card does not check the agreements.
    Card(modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(goods.name, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                Spacer(modifier = Modifier.height(4.dp))
                Row(verticalAlignment = Alignment.Bottom) {
                    Text("¥${goods.price}", color = MaterialTheme.colorScheme.primary, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                    Text(
                        "¥${goods.origin_price}",
                        color = MaterialTheme.colorScheme.outline,
                        fontSize = 12.sp,
                        textDecoration = TextDecoration.LineThrough,
                        modifier = Modifier.padding(start = 8.dp)
                    )
                }
            }
            Button(onClick = onBuyClick, content = VipPayScreenSingletons.lambda8)
        }
    }
}
