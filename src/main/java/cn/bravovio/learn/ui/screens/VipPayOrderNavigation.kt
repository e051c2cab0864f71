/*
 * Turns a pending order in the payment state into one navigation step. When orderInfo is set, it
 * hides the loading indicator, clears the order in the view model and opens that order's payment
 * route.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavController

import cn.bravovio.learn.viewmodel.VipPayState
import cn.bravovio.learn.viewmodel.VipPayViewModel

internal fun handleOrderNavigation(
    state: State<VipPayState>,
    viewModel: VipPayViewModel,
    navController: NavController,
    showLoading: MutableState<Boolean>
) {
    // A null orderInfo means no order is pending, so nothing changes.
    state.value.orderInfo?.let { orderInfo ->
        showLoading.value = false
        // Clearing the order here stops a later call from navigating again for the same order.
        viewModel.clearOrderInfo()
        // launchSingleTop reuses the order_pay destination if it is already on top of the back
        // stack.
        navController.navigate("order_pay/${orderInfo.orderNo}") {
            launchSingleTop = true
        }
    }
}
