/*
 * Holds two MutableState objects shared by two layout callbacks of the global audio control bar.
 * Kind 0 takes a Density and returns GlobalAudioControlBarKt.getButtonOffset. Any other kind takes
 * LayoutCoordinates and returns updateButtonSize. Both kinds receive the same pair of states, so a
 * value one writes can be read by the other.
 */
package cn.bravovio.learn.ui.components;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.unit.Density;

import kotlin.jvm.functions.Function1;

public final class ButtonPositionLambda implements Function1 {
    public final int kind;
    public final MutableState offsetState;
    public final MutableState sizeState;

    /**
     * Callers choose the kind: 0 gives the offset lambda and any other value gives the size-update
     * lambda.
     */
    public ButtonPositionLambda(MutableState offsetState, MutableState sizeState, int kind) {
        this.kind = kind;
        this.offsetState = offsetState;
        this.sizeState = sizeState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                // The value is cast to Density, so this instance must be used only where a Density
                // is passed in.
                return GlobalAudioControlBarKt.getButtonOffset(this.offsetState, this.sizeState, (Density) value);
            default:
                return GlobalAudioControlBarKt.updateButtonSize(this.offsetState, this.sizeState, (LayoutCoordinates) value);
        }
    }
}
