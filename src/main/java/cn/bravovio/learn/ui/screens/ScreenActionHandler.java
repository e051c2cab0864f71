/*
 * Joins three single-argument screen callbacks in one Function1: a keyboard action on the
 * change-password screen, a profile LazyColumn builder and a push-settings disposable effect. Each
 * constructor fixes kind and fills the same five fields with different types. invoke casts them
 * back and appends the incoming argument last.
 */
package cn.bravovio.learn.ui.screens;

import android.content.Context;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.text.KeyboardActionScope;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.focus.FocusManager;
import androidx.navigation.NavController;

import cn.bravovio.learn.viewmodel.ChangePasswordViewModel;
import cn.bravovio.learn.viewmodel.ProfileViewModel;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * 通用 Lambda 类，实现 Function1 接口，用于各种 Screen 的回调事件处理。
 *
 * <p>根据 kind 分发到对应的 Kotlin lambda 逻辑：
 * <ul>
 *   <li>kind=0: ChangePasswordScreen 键盘回调</li>
 *   <li>kind=1: ProfileScreen LazyColumn 构建</li>
 *   <li>其他: PushSettingsScreen DisposableEffect</li>
 * </ul>
 */
public final class ScreenActionHandler implements Function1 {
    public final int kind;
    public final MutableState stateValue;
    /**
     * A MutableState for kinds 0 and 2, a List for kind 1.
     */
    public final Object listOrState;
    public final Object target;
    public final Object model;
    public final Object extra;

    /**
     * Kind 2: all five values are MutableState and are forwarded in constructor order.
     */
    public ScreenActionHandler(MutableState stateValue, MutableState listOrState, MutableState target, MutableState model, MutableState extra) {
        this.kind = 2;
        this.stateValue = stateValue;
        this.listOrState = listOrState;
        this.target = target;
        this.model = model;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            // The argument positions differ from the field order: target, model and extra come
            // first, then stateValue and listOrState.
            case 0: return ChangePasswordScreenKt$ChangePasswordScreen$4.submitFromKeyboard((FocusManager) target, (ChangePasswordViewModel) model, (State) extra, stateValue, (MutableState) listOrState, (KeyboardActionScope) obj);
            // Here listOrState comes before stateValue, the same order as the kind 1 constructor's
            // List and then MutableState.
            case 1: return ProfileScreenKt$ProfileScreen$6.buildNoteLazyList((ProfileViewModel) target, (NavController) model, (Context) extra, (List) listOrState, stateValue, (LazyListScope) obj);
            default: return PushSettingsScreenKt.registerEventReceiver(stateValue, (MutableState) listOrState, (MutableState) target, (MutableState) model, (MutableState) extra, (DisposableEffectScope) obj);
        }
    }

    /**
     * Overload resolution picks this constructor for the change-password keyboard action; its
     * FocusManager first parameter separates it from the kind 2 overload.
     */
    public ScreenActionHandler(FocusManager target, ChangePasswordViewModel model, State extra, MutableState stateValue, MutableState listOrState) {
        this.kind = 0;
        this.target = target;
        this.model = model;
        this.extra = extra;
        this.stateValue = stateValue;
        this.listOrState = listOrState;
    }

    public ScreenActionHandler(ProfileViewModel target, NavController model, Context extra, List listOrState, MutableState stateValue) {
        this.kind = 1;
        this.target = target;
        this.model = model;
        this.extra = extra;
        this.listOrState = listOrState;
        this.stateValue = stateValue;
    }
}
