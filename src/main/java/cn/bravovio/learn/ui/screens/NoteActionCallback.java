/*
 * Captures one Note and an edit callback in a Function0, so a note row can create click handlers
 * bound to that note. invoke picks an edit, play or profile play handler by mode and passes both
 * captured values to it.
 */
package cn.bravovio.learn.ui.screens;

import cn.bravovio.learn.model.Note;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NoteActionCallback implements Function0 {
    // Selects which note action this instance runs.
    public final int mode;
    public final Function1 $onEditNote;
    public final Note $note;

    public NoteActionCallback(Function1 p0, Note note, int mode) {
        this.mode = mode;
        $onEditNote = p0;
        $note = note;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return HomeScreenKt$NoteItem$3.editClick(
                        $onEditNote,
                        $note);
            case 1:
                return HomeScreenKt$NoteItem$3.playClick(
                        $onEditNote,
                        $note);
            // Mode 2 reaches a home screen play handler that is separate from the one mode 1 uses.
            case 2:
                return HomeScreenKt.invokePlayClick(
                        $onEditNote,
                        $note);
            // Modes 3 and above, or negative, call the profile screen's play handler with the same
            // callback.
            default:
                return ProfileScreenKt.onPlayNote(
                        $onEditNote,
                        $note);
        }
    }
}
