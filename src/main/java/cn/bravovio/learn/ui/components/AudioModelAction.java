/*
 * Packages a GlobalAudioViewModel or a MutableState as a Function0 whose invoke forwards it to one
 * of three audio-bar handlers selected by kind.
 */
package cn.bravovio.learn.ui.components;

import androidx.compose.runtime.MutableState;

import cn.bravovio.learn.viewmodel.GlobalAudioViewModel;

import kotlin.jvm.functions.Function0;

/**
 * Lambda 类，实现 Function0 接口，根据不同 kind 分发到对应的 Kotlin lambda 逻辑。
 * <ul>
 *   <li>kind=0: onToggleLoopClick</li>
 *   <li>kind=1: onPlayPauseClicked</li>
 *   <li>其他: onMinimizeClick</li>
 * </ul>
 */
public final class AudioModelAction implements Function0 {
    public final int kind;
    /**
     * Typed as Object because kinds 0 and 1 expect a GlobalAudioViewModel and any other kind
     * expects a MutableState; the cast in invoke fails if the two disagree.
     */
    public final Object model;

    public AudioModelAction(Object model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return GlobalAudioControlBarKt$GlobalAudioControlBar$9.onToggleLoopClick((GlobalAudioViewModel) model);
            case 1: return GlobalAudioControlBarKt.onPlayPauseClicked((GlobalAudioViewModel) model);
            default: return GlobalAudioControlBarKt$GlobalAudioControlBar$9.onMinimizeClick((MutableState) model);
        }
    }
}
