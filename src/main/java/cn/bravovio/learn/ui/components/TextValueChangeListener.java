/*
 * Adapts three different callback shapes into one Function1. Kind 0 handles a TextFieldValue edit
 * through EditableClozeText with a shared MutableState. Kind 1 builds a ClozeWebViewImpl from a
 * Context. Kind 2 builds a native edit text from a Context. The argument and state fields change
 * type with the kind, and the constructor that was used decides both.
 */
package cn.bravovio.learn.ui.components;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.input.TextFieldValue;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextValueChangeListener implements Function1 {
    public final int kind;
    public final Function1 onValueChange;
    /**
     * Holds a Function1 for kinds 0 and 1 or the initial text String for kind 2.
     */
    public final Object argument;
    /**
     * Holds a MutableState for kinds 0 and 1 or a Function2 selection callback for kind 2.
     */
    public final Object state;

    /**
     * Takes the same three types as the kind-0 constructor but in a different order; the position
     * of the MutableState is what selects kind 1.
     */
    public TextValueChangeListener(MutableState mutableState, Function1 onValueChange, Function1 argument) {
        this.kind = 1;
        this.state = mutableState;
        this.onValueChange = onValueChange;
        this.argument = argument;
    }

    /**
     * With the MutableState last, this constructor selects kind 0.
     */
    public TextValueChangeListener(Function1 onValueChange, Function1 argument, MutableState mutableState) {
        this.kind = 0;
        this.onValueChange = onValueChange;
        this.argument = argument;
        this.state = mutableState;
    }

    public TextValueChangeListener(String text, Function1 onValueChange, Function2 onSelection) {
        this.kind = 2;
        this.argument = text;
        this.onValueChange = onValueChange;
        this.state = onSelection;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                TextFieldValue textFieldValue = (TextFieldValue) value;
                return EditableClozeTextKt$EditableClozeText$2$1$1$1.handleValueChange(this.onValueChange, (Function1) this.argument, (MutableState) this.state, textFieldValue);
            case 1:
                Context webViewContext = (Context) value;
                // The Context is cast from the incoming value, so this instance must be given a
                // Context.
                return ClozeWebViewKt.createClozeWebViewImpl((MutableState) this.state, this.onValueChange, (Function1) this.argument, webViewContext);
            default:
                Context editTextContext = (Context) value;
                // Any kind other than 0 or 1 reaches this branch and casts argument to String and
                // state to Function2.
                return ClozeEditTextKt.createNativeEditText((String) this.argument, this.onValueChange, (Function2) this.state, editTextContext);
        }
    }
}
