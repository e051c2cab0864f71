package cn.bravovio.learn.ui.screens;

import cn.bravovio.learn.ui.components.ClozeWebViewSafe;
import cn.bravovio.learn.viewmodel.ClozeWebViewModel;

import kotlin.jvm.functions.Function1;

/**
 * Lambda 类，实现 Function1 接口，用于 ClozeEditorScreenKt 中的回调处理。
 *
 * <p>按 kind 分发：
 * <ul>
 *   <li>kind=0: onTextSelectionChanged</li>
 *   <li>其他: bindWebView — 绑定 WebView 实例到 ViewModel</li>
 * </ul>
 */
public final class ClozeModelAction implements Function1 {
    public final int kind;
    public final ClozeWebViewModel model;

    public ClozeModelAction(ClozeWebViewModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            // The argument must be a non-null Boolean, because it is unboxed before the call.
            case 0: return ClozeEditorScreenKt.onTextSelectionChanged(model, ((Boolean) obj).booleanValue());
            // Any kind other than 0 treats the argument as a ClozeWebViewSafe to bind to the
            // model.
            default: return ClozeEditorScreenKt.bindWebView(model, (ClozeWebViewSafe) obj);
        }
    }
}
