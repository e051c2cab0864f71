/*
 * Wraps a ClozeWebViewModel as a Function0 that calls one of two methods named
 * dismissCharLimitWarning, one nested and one top-level, selected by kind.
 */
package cn.bravovio.learn.ui.screens;

import cn.bravovio.learn.viewmodel.ClozeWebViewModel;

import kotlin.jvm.functions.Function0;

/**
 * Lambda 类，实现 Function0 接口，用于 ClozeWebViewModel 操作的回调分发。
 *
 * <p>kind 对应：
 * <ul>
 *   <li>0: ClozeEditorScreenKt$ClozeEditorScreen$5$11.dismissCharLimitWarning</li>
 *   <li>其他: ClozeEditorScreenKt.dismissCharLimitWarning</li>
 * </ul>
 */
public final class ClozeModelSupplier implements Function0 {
    public final int kind;
    public final ClozeWebViewModel model;

    public ClozeModelSupplier(ClozeWebViewModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final Object invoke() {
        // Only 0 is singled out; every other kind, including negative values, falls through to the
        // top-level variant.
        switch (kind) {
            case 0: return ClozeEditorScreenKt$ClozeEditorScreen$5$11.dismissCharLimitWarning(model);
            default: return ClozeEditorScreenKt.dismissCharLimitWarning(model);
        }
    }
}
