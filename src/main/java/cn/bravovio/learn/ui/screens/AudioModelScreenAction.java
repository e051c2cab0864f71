/*
 * Binds a GlobalAudioViewModel into a Function1 for the note play screen. kind decides whether the
 * single argument goes to a seek handler or a disposable-effect handler.
 */
package cn.bravovio.learn.ui.screens;

import androidx.compose.runtime.DisposableEffectScope;

import cn.bravovio.learn.viewmodel.GlobalAudioViewModel;

import kotlin.jvm.functions.Function1;

/**
 * Lambda 类，实现 Function1 接口，根据 kind 分发到 NotePlayScreenKt 中对应的 lambda 逻辑。
 * <ul>
 *   <li>kind=0: seekToAction</li>
 *   <li>其他: DisposableEffect 回调</li>
 * </ul>
 */
public final class AudioModelScreenAction implements Function1 {
    public final int kind;
    public final GlobalAudioViewModel model;

    public AudioModelScreenAction(GlobalAudioViewModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            // Kind 0 expects an Integer argument; it is unboxed, so null throws
            // NullPointerException.
            case 0: return NotePlayScreenKt$NotePlayScreen$8.seekToAction(model, ((Integer) obj).intValue());
            default: return NotePlayScreenKt.playbackDisposableEffect(model, (DisposableEffectScope) obj);
        }
    }
}
