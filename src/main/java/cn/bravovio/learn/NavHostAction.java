/*
 * Wraps a NavHostController and a fixed case number into a no-argument Kotlin function, so one
 * class can stand in for many distinct navigation callbacks. Each invoke reads caseId and hands
 * the stored controller to exactly one static helper, returning that helper's result unchanged.
 * Both fields are final and set only in the constructor, so a given instance repeats the same
 * action every time it is invoked.
 */
package cn.bravovio.learn;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function0;

// Runs one of several navigation callbacks, chosen by caseId.
public final class NavHostAction implements Function0 {
    /**
     * Picks the branch in invoke: 0 through 28 each name a helper, and every other value, negative
     * or above 28, runs the default branch.
     */
    public final int caseId;
    /**
     * Passed unchanged to whichever helper caseId selects; nothing here checks it for null.
     */
    public final NavHostController navController;

    public NavHostAction(NavHostController navHostController, int caseId) {
        this.caseId = caseId;
        this.navController = navHostController;
    }

    /**
     * Function0 is used raw here, so the helper's return value goes back to the caller typed only
     * as Object.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Example: caseId 9 calls popBackStackWithLog on the $15 helper, caseId 12 calls
        // pageBackStackWithImeCheck on $20, and caseId 29 reaches the default case.
        switch (this.caseId) {
            case 0:
                // Several helpers share one owner class, so the same owner appears in consecutive
                // cases; cases 0 to 8 all call into the $10 helper and differ only in the method.
                return MainActivityKt$MainScreen$6$1$1$1$10.navigateCustomerService(this.navController);
            case 1:
                return MainActivityKt$MainScreen$6$1$1$1$10.navigateBack(this.navController);
            case 2:
                return MainActivityKt$MainScreen$6$1$1$1$10.navigateLogin(this.navController);
            case 3:
                return MainActivityKt$MainScreen$6$1$1$1$10.navigatePushSettings(this.navController);
            case 4:
                return MainActivityKt$MainScreen$6$1$1$1$10.navigatePushTest(this.navController);
            case 5:
                return MainActivityKt$MainScreen$6$1$1$1$10.navigateFeedback(this.navController);
            case 6:
                return MainActivityKt$MainScreen$6$1$1$1$10.navigatePersonalization(this.navController);
            case 7:
                return MainActivityKt$MainScreen$6$1$1$1$10.navigateChangePassword(this.navController);
            case 8:
                return MainActivityKt$MainScreen$6$1$1$1$10.navigateAccountSecurity(this.navController);
            case 9:
                return MainActivityKt$MainScreen$6$1$1$1$15.popBackStackWithLog(this.navController);
            case 10:
                return MainActivityKt$MainScreen$6$1$1$1$15.navigateFromPage(this.navController);
            case 11:
                return MainActivityKt$MainScreen$6$1$1$1$17.pageBackStackWithLog(this.navController);
            case 12:
                return MainActivityKt$MainScreen$6$1$1$1$20.pageBackStackWithImeCheck(this.navController);
            case 13:
                return MainActivityKt$MainScreen$6$1$1$1$20.pageNavigateToVipPay(this.navController);
            case 14:
                return MainActivityKt$MainScreen$6$1$1$1$22.clozeEditorBackStackWithImeCheck(this.navController);
            case 15:
                return MainActivityKt$MainScreen$6$1$1$1$22.clozeEditorNavigateToVipPay(this.navController);
            case 16:
                return MainActivityKt$MainScreen$6$1$1$1$26.navigateBack(this.navController);
            case 17:
                return MainActivityKt$MainScreen$6$1$1$1$28.navigateBack(this.navController);
            case 18:
                return MainActivityKt$MainScreen$6$1$1$1$3.registerNavigateBack(this.navController);
            case 19:
                return MainActivityKt$MainScreen$6$1$1$1$3.registerNavigateToClozeEditor(this.navController);
            case 20:
                return MainActivityKt$MainScreen$6$1$1$1$30.navigateToAgreementBackAction(this.navController);
            case 21:
                return MainActivityKt$MainScreen$6$1$1$1$31.navigateToAgreementNavigateBackToLogin(this.navController);
            case 22:
                return MainActivityKt$MainScreen$6$1$1$1$32.navigateToAgreementPopBackStack(this.navController);
            case 23:
                return MainActivityKt$MainScreen$6$1$1$1$34.navigateToAgreementOnLogoutSuccess(this.navController);
            case 24:
                return MainActivityKt$MainScreen$6$1$1$1$35.myPageBackInvoke(this.navController);
            case 25:
                return MainActivityKt$MainScreen$6$1$1$1$36.customerServicePopBackStackInvoke(this.navController);
            case 26:
                return MainActivityKt$MainScreen$6$1$1$1$37.editUserProfilePopBackStackInvoke(this.navController);
            case 27:
                return MainActivityKt$MainScreen$6$1$1$1$38.navigateVipPayInvoke(this.navController);
            case 28:
                return MainActivityKt$MainScreen$6$1$1$1$39.navigateNotePlayInvoke(this.navController);
            // Besides caseId 29, this branch takes any unlisted value, so a wrong case number
            // calls navigateVipPayment instead of throwing.
            default:
                return MainActivityKt$MainScreen$6$1$1$1$39.navigateVipPayment(this.navController);
        }
    }
}
