/*
 * Packages a NavHostController with a case number as a no-argument Kotlin function that, when
 * invoked, forwards the controller to one navigation helper picked by caseId and returns its
 * result.
 */
package cn.bravovio.learn;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function0;

// Runs one of several navigation callbacks, chosen by caseId.
public final class NavHostTask implements Function0 {
    public final int caseId;
    public final NavHostController navController;

    public NavHostTask(NavHostController navHostController, int caseId) {
        this.caseId = caseId;
        this.navController = navHostController;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Cases 0 to 2 share the $4 helper and differ only in which retry method runs; cases 6 and
        // 7 likewise share $8.
        switch (this.caseId) {
            case 0:
                return MainActivityKt$MainScreen$6$1$1$1$4.navigateRetryNotes(this.navController);
            case 1:
                return MainActivityKt$MainScreen$6$1$1$1$4.navigateRetryLogin(this.navController);
            case 2:
                return MainActivityKt$MainScreen$6$1$1$1$4.navigateRetrySettings(this.navController);
            case 3:
                return MainActivityKt$MainScreen$6$1$1$1$42.navigateToBackAction(this.navController);
            case 4:
                return MainActivityKt$MainScreen$6$1$1$1$5.navigateToAgreementOnAccepted(this.navController);
            case 5:
                return MainActivityKt$MainScreen$6$1$1$1$6.navigateToAgreementOnDeclined(this.navController);
            case 6:
                return MainActivityKt$MainScreen$6$1$1$1$8.navigateToExtractedOnBack(this.navController);
            case 7:
                return MainActivityKt$MainScreen$6$1$1$1$8.navigateToExtractedOnBackFromEditor(this.navController);
            // Reached by caseId 8 and by every value outside 0 to 7, including negatives, so all
            // of them call navigateToHomeOnFinish.
            default:
                return MainActivityKt$MainScreen$6$1$1$1$9.navigateToHomeOnFinish(this.navController);
        }
    }
}
