/*
 * Wraps one of three zero-argument callbacks for the global audio control bar as a Function0. The
 * kind code set at construction chooses the target, and the stored owner and state are forwarded
 * to it.
 */
package cn.bravovio.learn.ui.components;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.hapticfeedback.HapticFeedback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Lambda 类，实现 Function0 接口，用于全局音频控制栏的回调事件处理。
 *
 * <p>按 kind 分发：
 * <ul>
 *   <li>kind=0: onNavigateToCurrentSection</li>
 *   <li>kind=1: onNavigateToPlayClick</li>
 *   <li>其他: onMinimizeLongPress</li>
 * </ul>
 */
public final class AudioBarCallback implements Function0 {
    public final int kind;
    /**
     * Holds a Function2 for kinds 0 and 1 and a HapticFeedback for any other kind. invoke casts
     * it, so a kind that does not match the stored value throws ClassCastException.
     */
    public final Object owner;
    public final State state;

    public AudioBarCallback(Object owner, State state, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return GlobalAudioControlBarKt$GlobalAudioControlBar$9.onNavigateToCurrentSection((Function2) owner, state);
            case 1: return GlobalAudioControlBarKt$GlobalAudioControlBar$9.onNavigateToPlayClick((Function2) owner, state);
            default: return GlobalAudioControlBarKt.onMinimizeLongPress((HapticFeedback) owner, (MutableState) state);
        }
    }
}
