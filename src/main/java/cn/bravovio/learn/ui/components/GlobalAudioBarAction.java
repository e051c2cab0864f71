/*
 * Turns one of five audio bar button presses into a no-argument action on the shared
 * GlobalAudioViewModel and State. The kind picks the handler: 0 previous section, 1 previous
 * voice, 2 play or pause, 3 next voice, and 4 or higher next section. Every handler receives the
 * same view model and state, and invoke returns the handler's result.
 */
package cn.bravovio.learn.ui.components;

import androidx.compose.runtime.State;

import cn.bravovio.learn.viewmodel.GlobalAudioViewModel;

import kotlin.jvm.functions.Function0;

public final class GlobalAudioBarAction implements Function0 {
    public final int kind;
    public final GlobalAudioViewModel viewModel;
    /**
     * Passed to the chosen handler together with the view model; it is not read or changed here.
     */
    public final State state;

    public GlobalAudioBarAction(GlobalAudioViewModel globalAudioViewModel, State state, int kind) {
        this.kind = kind;
        this.viewModel = globalAudioViewModel;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kinds above 4, as well as 4 itself, reach the next-section default, and negative kinds
        // do too.
        switch (this.kind) {
            case 0:
                return GlobalAudioControlBarKt$GlobalAudioControlBar$9.onPreviousSectionClick(this.viewModel, this.state);
            case 1:
                return GlobalAudioControlBarKt$GlobalAudioControlBar$9.onPreviousVoiceClick(this.viewModel, this.state);
            case 2:
                return GlobalAudioControlBarKt$GlobalAudioControlBar$9.onPlayPauseClick(this.viewModel, this.state);
            case 3:
                return GlobalAudioControlBarKt$GlobalAudioControlBar$9.onNextVoiceClick(this.viewModel, this.state);
            default:
                return GlobalAudioControlBarKt$GlobalAudioControlBar$9.onNextSectionClick(this.viewModel, this.state);
        }
    }
}
