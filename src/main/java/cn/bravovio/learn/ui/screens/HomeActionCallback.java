/*
 * Holds the home view model and a Context so two home screen actions can be passed around as
 * zero-argument Function0 values. invoke hands both to the refresh or reload handler, based on the
 * mode fixed at construction.
 */
package cn.bravovio.learn.ui.screens;

import android.content.Context;

import cn.bravovio.learn.viewmodel.HomeViewModel;

import kotlin.jvm.functions.Function0;

public final class HomeActionCallback implements Function0 {
    // Selects which home action this instance runs.
    public final int mode;
    public final HomeViewModel $viewModel;
    public final Context $context;

    public HomeActionCallback(HomeViewModel viewModel, Context context, int mode) {
        this.mode = mode;
        $viewModel = viewModel;
        $context = context;
    }

    @Override
    public final Object invoke() {
        Context ctx;
        switch (this.mode) {
            case 0:
                ctx = $context;
                return HomeScreenKt$HomeScreen$3$1.refreshNotes(
                        $viewModel,
                        ctx);
            // Modes other than 0 call reloadNotes.
            default:
                ctx = $context;
                return HomeScreenKt$HomeScreen$5.reloadNotes(
                        $viewModel,
                        ctx);
        }
    }
}
