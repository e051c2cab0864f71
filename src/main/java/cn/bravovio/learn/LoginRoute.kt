/*
 * Shows the login screen. On success it refreshes the shared profile, announces the login to the
 * application in the background and resets navigation to the home tab. The agreement link pushes a
 * page on top of login, so back returns to login.
 */
package cn.bravovio.learn

import android.util.Log
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import cn.bravovio.learn.data.DataStoreManager
import cn.bravovio.learn.ui.navigation.BottomNavItem
import cn.bravovio.learn.ui.screens.LoginScreen
import cn.bravovio.learn.viewmodel.ProfileViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * 登录页面路由：用于导航到登录页面
 */
class LoginRoute(
    private val sharedProfileViewModel: ProfileViewModel,
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        LoginScreen(
            onLoginSuccess = {
                onLoginSuccess(sharedProfileViewModel, navController, mainActivity)
            },
            onNavigateToAgreement = { navigateToAgreement(navController) }
        )
    }

    private fun onLoginSuccess(
        profileViewModel: ProfileViewModel,
        navController: NavHostController,
        mainActivity: MainActivity
    ) {
        // The refresh is started before the event and the navigation, so the shared profile view
        // model begins updating for the new account first.
        profileViewModel.refreshUserInfo()

        // 发送登录事件
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val dataStoreManager = DataStoreManager(mainActivity)
                val user = dataStoreManager.userInfo.first()
                DaibeiApplication.getInstance().emitAccountSwitchEvent(
                    AccountSwitchEvent(
                        eventType = AccountSwitchType.LOGIN,
                        userId = user?.id,
                        userName = user?.nickname
                    )
                )
            } catch (e: Exception) {
                // A failure while reading storage or emitting the event is only logged, so the
                // login still completes.
                Log.e("MainActivity", "发送登录事件时发生异常", e)
            }
        }

        // 清空整个返回栈后进入首页
        navController.navigate(BottomNavItem.Home.route) {
            popUpTo(0) {
                inclusive = true
            }
        }
    }

    private fun navigateToAgreement(navController: NavHostController) {
        navController.navigate("agreement")
    }
}
