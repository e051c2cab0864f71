/*
 * Stores the arguments for one of three composables and calls the chosen one when invoked with a
 * Composer and an Integer. Kind 0 draws the cloze web view from a list of items, kind 1 shows the
 * cloze note list screen with its view model, and kind 2 shows the note edit screen for a Section.
 * Each constructor sets its kind and reuses the same generic fields for different types, and
 * invoke casts them back per branch. The second argument is unboxed with intValue, so it must be a
 * non-null Integer.
 */
package cn.bravovio.learn.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import cn.bravovio.learn.model.Section;
import cn.bravovio.learn.ui.screens.ClozeNoteListScreenKt;
import cn.bravovio.learn.ui.screens.NoteEditScreenKt;
import cn.bravovio.learn.viewmodel.ClozeNoteListViewModel;

import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ClozeNoteListRecomposer implements Function2 {
    public final int changedFlags;
    public final int kind;
    /**
     * Holds a Section for kind 2, a List for kind 0 and a Function0 for kind 1, despite its name.
     */
    public final Object section;
    public final int flags;
    public final Function1 onSave;
    /**
     * Holds a Function2 for kind 2, a Modifier for kind 0 and a ClozeNoteListViewModel for kind 1.
     */
    public final Object content;
    /**
     * Typed as the general Function because kinds 0 and 2 store a Function1 here while kind 1
     * stores a Function0; each branch casts it to the type it stored.
     */
    public final Function onCancel;

    /**
     * Sets kind 2, the default branch, which passes flags right after the Section rather than at
     * the end.
     */
    public ClozeNoteListRecomposer(Section section, int flags, Function1 onSave, Function2 content, Function1 onCancel, int changedFlags) {
        this.kind = 2;
        this.section = section;
        this.flags = flags;
        this.onSave = onSave;
        this.content = content;
        this.onCancel = onCancel;
        this.changedFlags = changedFlags;
    }

    /**
     * Sets kind 0; the Modifier is stored in content and read back from there in case 0.
     */
    public ClozeNoteListRecomposer(List items, Function1 onSave, Function1 onCancel, Modifier modifier, int flags, int changedFlags) {
        this.kind = 0;
        this.section = items;
        this.onSave = onSave;
        this.onCancel = onCancel;
        this.content = modifier;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    /**
     * Sets kind 1; onBack is stored in the section field and cast back to Function0 in case 1.
     */
    public ClozeNoteListRecomposer(Function0 onBack, Function0 onCancel, Function1 onSave, ClozeNoteListViewModel clozeNoteListViewModel, int flags, int changedFlags) {
        this.kind = 1;
        this.section = onBack;
        this.onCancel = onCancel;
        this.onSave = onSave;
        this.content = clozeNoteListViewModel;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                List items = (List) this.section;
                int listFlags = this.flags;
                Function1 onItemsSave = this.onSave;
                Function1 onItemsCancel = (Function1) this.onCancel;
                Modifier modifier = (Modifier) this.content;
                int listChanged = this.changedFlags;
                // The flags are passed after the Modifier, unlike the default branch, which places
                // them second.
                return ClozeWebViewKt.composeClozeWebView(items, onItemsSave, onItemsCancel, modifier, listFlags, listChanged, (Composer) composer, ((Integer) changed).intValue());
            case 1:
                // onSave is passed without a cast because the field is already declared as
                // Function1.
                return ClozeNoteListScreenKt.invokeClozeNoteListScreen((Function0) this.section, (Function0) this.onCancel, this.onSave, (ClozeNoteListViewModel) this.content, this.flags, this.changedFlags, (Composer) composer, ((Integer) changed).intValue());
            default:
                Section section = (Section) this.section;
                int sectionFlags = this.flags;
                Function1 onSectionSave = this.onSave;
                Function2 sectionContent = (Function2) this.content;
                Function1 onSectionCancel = (Function1) this.onCancel;
                int sectionChanged = this.changedFlags;
                return NoteEditScreenKt.recomposeNoteEditScreen(section, sectionFlags, onSectionSave, sectionContent, onSectionCancel, sectionChanged, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
