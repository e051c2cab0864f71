/*
 * Shows an order's price and the payment modes offered for it, lets the user pick one, and starts
 * payment through OrderPayViewModel. Loading is keyed on orderNo: loadPayModes runs when the
 * screen enters and again from the retry button. The screen only reads the view model's state
 * flow. Selection and payment are view model calls, and a shouldNavigateToProfile flag set there
 * moves the user on to the profile route. PayModeItem draws one selectable row and reports taps
 * through its callback.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import cn.bravovio.learn.viewmodel.OrderPayViewModel

/**
 * 订单支付页：订单金额和支付方式（微信支付、支付宝），结果由支付 SDK 回传
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OrderPayScreen(
    navController: NavController,
    orderNo: String,
    viewModel: OrderPayViewModel = viewModel()
) {
    // The context is only handed to viewModel.pay.
    val context = LocalContext.current
    val state by viewModel.state.collectAsState()

    // Because the key is orderNo, pay modes load once per order and load again if the same screen
    // is shown for a different order number.
    LaunchedEffect(orderNo) {
        viewModel.loadPayModes(orderNo)
    }
    // 支付成功后进入个人中心，购买页和支付页都不留在返回栈里
    LaunchedEffect(state.shouldNavigateToProfile) {
        // The flag is cleared before navigating. The effect then reruns with false and does
        // nothing, so the navigation happens once.
        if (state.shouldNavigateToProfile) {
            viewModel.clearNavigationFlag()
            navController.navigate("profile") {
                // launchSingleTop reuses a profile entry that is already on top instead of pushing
                // a second one.
                popUpTo("vip_pay") { inclusive = true }
                launchSingleTop = true
            }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { OrderPayScreenSingletons.lambda1(currentComposer, 0) },
                navigationIcon = { IconButton(onClick = { navController.navigateUp() }, content = { OrderPayScreenSingletons.lambda2(currentComposer, 0) }) }
            )
        }
    ) { paddingValues ->
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            // An empty mode list hides the whole order view. If there is neither loading nor an
            // error, this branch draws an empty column.
            if (state.payModes.isEmpty()) {
                // 支付方式还没加载到：加载中或加载失败
                Column(modifier = Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                    if (state.isLoading) {
                        CircularProgressIndicator()
                    } else if (state.error != null) {
                        // The elvis fallback only satisfies the nullable type, because the branch
                        // has already checked that error is not null.
                        Text(state.error ?: "", color = MaterialTheme.colorScheme.error)
                        // Retry repeats the same loadPayModes call that the entry effect makes.
                        Button(onClick = { viewModel.loadPayModes(orderNo) }, content = { OrderPayScreenSingletons.lambda3(this, currentComposer, 0) })
                    }
                }
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize().padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    item {
                        Column {
                            Text("订单号：$orderNo", color = MaterialTheme.colorScheme.outline, fontSize = 13.sp)
                            // The price is interpolated as is, so whatever string form state.price
                            // has is what the user sees after the ¥ sign.
                            Text("¥${state.price}", color = MaterialTheme.colorScheme.primary, fontSize = 28.sp, fontWeight = FontWeight.Bold)
                        }
                    }
                    // A row counts as selected when its key equals selectedPayMode. A tap passes
                    // the key, not the display name, to selectPayMode.
                    items(state.payModes) { mode ->
                        PayModeItem(mode.name, mode.key == state.selectedPayMode) { viewModel.selectPayMode(mode.key) }
                    }
                    item {
                        // An error that is set while modes are present shows below the list, so
                        // the list stays visible.
                        state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                    }
                    item {
                        // The button needs a chosen mode and no load in progress. An empty
                        // selectedPayMode means nothing is chosen, so the button stays disabled
                        // until the user picks one.
                        Button(
                            onClick = { viewModel.pay(context, orderNo) },
                            enabled = !state.isLoading && state.selectedPayMode.isNotEmpty(),
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            Text("确认支付")
                        }
                    }
                }
            }
        }
    }
}

/**
 * 一种支付方式：名称和选中状态，点击即选中
 */
@Composable
fun PayModeItem(label: String, selected: Boolean, onClick: () -> Unit) {
    // The card and the radio button share one onClick, so a tap anywhere on the row selects the
    // mode.
    Card(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Row(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(label, modifier = Modifier.weight(1f))
            RadioButton(selected = selected, onClick = onClick)
        }
    }
}
