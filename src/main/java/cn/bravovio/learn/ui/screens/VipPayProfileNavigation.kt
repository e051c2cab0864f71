/*
 * Handles the one-time move to the profile screen after a successful membership purchase.
 */
package cn.bravovio.learn.ui.screens

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.State
import androidx.navigation.NavController

import cn.bravovio.learn.viewmodel.VipPayState
import cn.bravovio.learn.viewmodel.VipPayViewModel

internal fun handleProfileNavigation(
    viewModel: VipPayViewModel,
    context: Context,
    navController: NavController,
    state: State<VipPayState>
) {
    if (state.value.shouldNavigateToProfile) {
        // The flag is reset before navigating, so a repeated call neither shows the toast again
        // nor navigates twice.
        viewModel.clearNavigationFlag()
        Toast.makeText(context, "会员开通成功！正在返回用户中心...", Toast.LENGTH_SHORT).show()
        navController.navigate("profile") {
            // inclusive = true removes vip_pay itself from the back stack, so pressing back on the
            // profile screen does not return to payment.
            popUpTo("vip_pay") { inclusive = true }
            launchSingleTop = true
        }
    }
}
