/*
 * Wraps a NavController in a zero-argument Function0 so seven navigation actions can share one
 * class. The actions span the profile editing, home, order payment, profile and VIP payment
 * screens. The mode given at construction picks the handler, and each invoke passes the same
 * controller to it.
 */
package cn.bravovio.learn.ui.screens;

import androidx.navigation.NavController;

import kotlin.jvm.functions.Function0;

public final class NavigationCallback implements Function0 {
    // Selects which navigation action this instance runs.
    public final int mode;
    public final NavController $navController;

    public NavigationCallback(NavController navController, int mode) {
        this.mode = mode;
        $navController = navController;
    }

    @Override
    public final Object invoke() {
        NavController controller;
        switch (this.mode) {
            case 0:
                controller = $navController;
                return EditUserProfileScreenKt$EditUserProfileScreen$4$1.navigateBack(controller);
            case 1:
                controller = $navController;
                return HomeScreenKt$HomeScreen$4.navigateToPublish(controller);
            case 2:
                controller = $navController;
                return OrderPayScreenKt$OrderPayScreen$4$1.navigateUpAction(controller);
            case 3:
                controller = $navController;
                // Modes 3 and 4 both lead to VIP payment, through two different handlers in the
                // same profile screen block.
                return ProfileScreenKt$ProfileScreen$6$2$1.navigateToVipPayAlt(controller);
            case 4:
                controller = $navController;
                return ProfileScreenKt$ProfileScreen$6$2$1.navigateToVipPay(controller);
            case 5:
                controller = $navController;
                return ProfileScreenKt$ProfileScreen$6$2$1.navigateToEditProfile(controller);
            // Mode 6, and every other unlisted value including negatives, runs the VIP payment
            // screen's navigateBack.
            default:
                controller = $navController;
                return VipPayScreenKt$VipPayScreen$5$1.navigateBack(controller);
        }
    }
}
