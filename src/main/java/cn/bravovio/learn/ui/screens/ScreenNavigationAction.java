/*
 * Folds eleven zero-argument callbacks from several screens into one Function0 with two Object
 * slots. The general constructor takes any kind and two values, while a NavController and
 * MutableState overload fixes kind 1. invoke casts both slots to whatever the chosen kind expects,
 * so a caller that pairs kind and values wrongly gets a ClassCastException.
 */
package cn.bravovio.learn.ui.screens;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.navigation.NavController;

import cn.bravovio.learn.model.CustomerServiceInfo;
import cn.bravovio.learn.model.Tts;
import cn.bravovio.learn.viewmodel.ClozeViewModel;
import cn.bravovio.learn.viewmodel.ClozeWebViewModel;
import cn.bravovio.learn.viewmodel.OrderPayViewModel;
import cn.bravovio.learn.viewmodel.ProfileViewModel;
import cn.bravovio.learn.viewmodel.SectionEditViewModel;
import cn.bravovio.learn.viewmodel.SettingsViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * 通用 Lambda 类，实现 Function0 接口，用于各种 Screen 的回调处理。
 * 根据 kind 分发到对应的 Kotlin lambda 逻辑。
 */
public final class ScreenNavigationAction implements Function0 {
    public final int kind;
    /**
     * Passed as the second argument in every case except kind 1, where it comes first.
     */
    public final Object first;
    public final Object second;

    public ScreenNavigationAction(NavController first, MutableState second) {
        this.kind = 1;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return ClozeEditorScreenKt$ClozeEditorScreen$5$10.dismissAndOpenVip((ClozeWebViewModel) second, (NavController) first);
            case 1: return ClozeEditorScreenKt$ClozeEditorScreen$5$13.hideVipDialogAndOpenVip((NavController) first, (MutableState) second);
            // Kind 2 passes a Function0 and a MutableState; nothing in this class runs the
            // Function0 itself.
            case 2: return ClozeNoteListScreenKt$ClozeNoteItem$4.confirmDelete((Function0) second, (MutableState) first);
            case 3: return CustomerServiceScreenKt$CustomerServiceScreen$3$1$3.sendFeedbackEmail((Context) second, (CustomerServiceInfo) first);
            case 4: return OrderPayScreenKt$OrderPayScreen$5.reloadPayModes((OrderPayViewModel) second, (String) first);
            case 5: return ProfileScreenKt$ProfileScreen$6$2$1.refreshUserInfo((ProfileViewModel) second, (Context) first);
            case 6: return SectionEditScreenKt$SectionEditScreen$8.dismissVipDialog((SectionEditViewModel) second, (Function0) first);
            case 7: return SectionEditScreenKt$TtsItem$1.toggleCustomShow((Function1) second, (Tts) first);
            case 8: return SettingsScreenKt$SettingsScreen$9.logoutAndNavigate((SettingsViewModel) second, (Function0) first);
            case 9: return SimpleClozeScreenKt$SimpleClozeScreen$2$2.toggleAllAnswers((ClozeViewModel) second, (State) first);
            // Covers kind 10 and any other value not listed in the cases above.
            default: return ClozeEditorScreenKt.onSaveDialogDismiss((ClozeWebViewModel) second, (MutableState) first);
        }
    }

    /**
     * Stores its first parameter in second and its second parameter in first, so for every kind
     * except 1 callers pass values in the order the target method takes them.
     */
    public ScreenNavigationAction(Object second, Object first, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }
}
