/*
 * Packs five captured values into a Function0 for three screen actions: saving a cloze note from
 * the top bar, submitting the save dialog, and a gallery click on the profile editor. Each of the
 * three constructors fixes kind and stores its arguments in the shared Object and MutableState
 * fields. invoke casts those fields back to the types that constructor accepted before forwarding
 * them.
 */
package cn.bravovio.learn.ui.screens;

import android.content.Context;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;

import cn.bravovio.learn.viewmodel.ClozeWebViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

/**
 * 通用 Lambda 类，实现 Function0 接口，用于各种 Screen 的回调事件处理。
 *
 * <p>根据 kind 分发到对应的 Kotlin lambda 逻辑：
 * <ul>
 *   <li>kind=0: ClozeEditorScreen 保存笔记回调</li>
 *   <li>kind=1: ClozeEditorScreen SaveNoteDialog 提交回调</li>
 *   <li>其他: EditUserProfileScreen 图库点击回调</li>
 * </ul>
 */
public final class LauncherActionHandler implements Function0 {
    public final int kind;
    public final Object context;
    public final Object launcher;
    public final MutableState stateFirst;
    public final MutableState stateSecond;
    /**
     * An Integer for kind 0 and a MutableState for the other kinds; a null value passes the cast
     * and is forwarded as is.
     */
    public final Object stateThird;

    public LauncherActionHandler(MutableState stateFirst, ClozeWebViewModel launcher, Integer stateThird, Context context, MutableState stateSecond) {
        this.kind = 0;
        this.stateFirst = stateFirst;
        this.launcher = launcher;
        this.stateThird = stateThird;
        this.context = context;
        this.stateSecond = stateSecond;
    }

    /**
     * For kind 1 the context field receives a MutableState, not a Context, and invoke casts it
     * back to MutableState.
     */
    public LauncherActionHandler(Function4 launcher, MutableState stateFirst, MutableState stateSecond, MutableState stateThird, MutableState context) {
        this.kind = 1;
        this.launcher = launcher;
        this.stateFirst = stateFirst;
        this.stateSecond = stateSecond;
        this.stateThird = stateThird;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return ClozeEditorScreenKt$ClozeEditorScreen$5$2.saveNoteFromTopBar(stateFirst, (ClozeWebViewModel) launcher, (Integer) stateThird, (Context) context, stateSecond);
            case 1: return ClozeEditorScreenKt$SaveNoteDialog$2.submitNote((Function4) launcher, stateFirst, stateSecond, (MutableState) stateThird, (MutableState) context);
            // Reached only through the constructor that sets kind 2, because kind is final and the
            // three constructors set only 0, 1 or 2.
            default: return EditUserProfileScreenKt$EditUserProfileScreen$7.galleryClickAction((Context) context, (ManagedActivityResultLauncher) launcher, stateFirst, stateSecond, (MutableState) stateThird);
        }
    }

    public LauncherActionHandler(Context context, ManagedActivityResultLauncher launcher, MutableState stateFirst, MutableState stateSecond, MutableState stateThird) {
        this.kind = 2;
        this.context = context;
        this.launcher = launcher;
        this.stateFirst = stateFirst;
        this.stateSecond = stateSecond;
        this.stateThird = stateThird;
    }
}
