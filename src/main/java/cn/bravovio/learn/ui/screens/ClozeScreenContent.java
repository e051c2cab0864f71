/*
 * Fits two cloze screen renderers into Kotlin's two-argument Function2 shape, which takes a
 * Composer and an Integer at call time. The back action, the view model and the two int flags
 * captured at construction go unchanged, with the call arguments, to the renderer that mode picks.
 */
package cn.bravovio.learn.ui.screens;

import androidx.compose.runtime.Composer;

import cn.bravovio.learn.viewmodel.ClozeViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ClozeScreenContent implements Function2 {
    // Selects which screen function this instance forwards to.
    public final int mode;
    public final Function0 $onBack;
    public final ClozeViewModel $viewModel;
    public final int $$changed;
    public final int $$default;

    public ClozeScreenContent(Function0 action, ClozeViewModel viewModel, int changed, int defaults, int mode) {
        this.mode = mode;
        $onBack = action;
        $viewModel = viewModel;
        $$changed = changed;
        $$default = defaults;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        // The second argument is unboxed from Integer here, so a null or non-Integer value throws
        // before any renderer runs.
        int intValue = (Integer) p1;
        switch (this.mode) {
            case 0:
                return ClozeTestScreenKt.recomposeClozeTestScreen($onBack, $viewModel, $$changed, $$default, composer, intValue);
            // Mode 0 picks the cloze test screen, and every other value picks the simple cloze
            // screen.
            default:
                return SimpleClozeScreenKt.recomposeSimpleClozeScreen($onBack, $viewModel, $$changed, $$default, composer, intValue);
        }
    }
}
