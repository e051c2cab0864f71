/*
 * Binds a view model and two loosely typed objects into a no-argument Kotlin function that calls
 * one of two callbacks chosen by caseId. The Object fields get their real type only inside each
 * branch, so constructor arguments must match the case: ProfileViewModel, NavHostController and
 * MainActivity for case 0, or AgreementViewModel, Context and MutableState otherwise.
 */
package cn.bravovio.learn;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModel;
import androidx.navigation.NavHostController;

import cn.bravovio.learn.viewmodel.AgreementViewModel;
import cn.bravovio.learn.viewmodel.ProfileViewModel;

import kotlin.jvm.functions.Function0;

// Runs a view model callback, chosen by caseId; the two Object fields are cast per case.
public final class ViewModelAction implements Function0 {
    public final int caseId;
    public final Object mainActivity;
    public final Object navController;
    public final ViewModel viewModel;

    public ViewModelAction(ViewModel viewModel, Object navController, Object mainActivity, int caseId) {
        this.caseId = caseId;
        this.viewModel = viewModel;
        this.navController = navController;
        this.mainActivity = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return MainActivityKt$MainScreen$6$1$1$1$5.mainActivityOnLoginSuccessInvoke((ProfileViewModel) this.viewModel, (NavHostController) this.navController, (MainActivity) this.mainActivity);
            default:
                // Here the field named navController must hold a Context and mainActivity a
                // MutableState; a mismatch throws ClassCastException when invoked, not when built.
                return MainActivityKt.agreementScreenOnAcceptContent((AgreementViewModel) this.viewModel, (Context) this.navController, (MutableState) this.mainActivity);
        }
    }
}
