/*
 * Wraps one MutableState as a Function0 that hands it either to the publish screen's
 * showSelectionDialog or to the note play screen's hideSettingsAction, depending on kind.
 */
package cn.bravovio.learn.ui.screens;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

/**
 * Lambda 类，实现 Function0 接口，用于 MutableState 值的 lambda 封装。
 * <ul>
 *   <li>kind=0: PublishScreenKt.showSelectionDialog</li>
 *   <li>其他: NotePlayScreenKt$NotePlayScreen$8.hideSettingsAction</li>
 * </ul>
 */
public final class PublishStateAction implements Function0 {
    public final int kind;
    public final MutableState state;

    public PublishStateAction(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 reaches showSelectionDialog; every other value goes to hideSettingsAction.
        switch (kind) {
            case 0: return PublishScreenKt.showSelectionDialog(state);
            default: return NotePlayScreenKt$NotePlayScreen$8.hideSettingsAction(state);
        }
    }
}
