/*
 * Captures the profile view model, a Context, a List and a MutableState so that four zero-argument
 * profile callbacks can share one class: two reload paths and two tab selections. invoke picks the
 * handler by kind and forwards all four values in the same order each time.
 */
package cn.bravovio.learn.ui.screens;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import cn.bravovio.learn.viewmodel.ProfileViewModel;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * 通用 Lambda 类，实现 Function0 接口，用于 ProfileScreen 的回调事件处理。
 *
 * <p>根据 kind 分发到对应的 Kotlin lambda 逻辑：
 * <ul>
 *   <li>kind=0: reloadNotesOnPull</li>
 *   <li>kind=1: reloadNotesFromButton</li>
 *   <li>kind=2: selectFirstTabAndLoad</li>
 *   <li>其他: selectSecondTabAndLoad</li>
 * </ul>
 */
public final class ProfileSectionAction implements Function0 {
    public final int kind;
    public final ProfileViewModel model;
    public final Context context;
    public final List list;
    /**
     * Held by reference rather than copied, so any write a handler makes lands in the caller's
     * MutableState instance.
     */
    public final MutableState state;

    public ProfileSectionAction(ProfileViewModel model, Context context, List list, MutableState state, int kind) {
        this.kind = kind;
        this.model = model;
        this.context = context;
        this.list = list;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 2 are matched exactly; any other value selects the second-tab handler.
        switch (kind) {
            case 0: return ProfileScreenKt$ProfileScreen$6.reloadNotesOnPull(model, context, list, state);
            case 1: return ProfileScreenKt$ProfileScreen$6.reloadNotesFromButton(model, context, list, state);
            case 2: return ProfileScreenKt$ProfileScreen$6$2$2.selectFirstTabAndLoad(model, context, list, state);
            default: return ProfileScreenKt$ProfileScreen$6$2$2.selectSecondTabAndLoad(model, context, list, state);
        }
    }
}
