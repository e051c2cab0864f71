package cn.bravovio.learn.ui.screens;

import kotlin.jvm.functions.Function1;

/**
 * Lambda 类，实现 Function1 接口，用于各种单参数 lambda 回调转发。
 *
 * <p>kind 对应：
 * <ul>
 *   <li>0: PublishScreen 编辑回调 (navigateToEdit)</li>
 *   <li>其他: SectionEditScreen TtsItem 开关回调 (onCustomShowChanged)</li>
 * </ul>
 */
public final class FunctionForwardingAction implements Function1 {
    public final int kind;
    public final Function1 function;

    public FunctionForwardingAction(Function1 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            // The argument must be a non-null Integer here and a non-null Boolean in the other
            // branch.
            case 0: return PublishScreenKt$PublishScreen$3.navigateToEdit(function, ((Integer) obj).intValue());
            default: return SectionEditScreenKt$TtsItem$1$1$3.onCustomShowChanged(function, ((Boolean) obj).booleanValue());
        }
    }
}
