/*
 * Captures a view model, note fields, an index, a context and an int key. On invoke it casts its
 * one argument to a String id and forwards everything to launchUpdateCoroutine, with the id last.
 */
package cn.bravovio.learn.viewmodel;

import android.content.Context;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class UpdateClozeNoteLambda implements Function1 {
    public final ClozeWebViewModel viewModel;
    public final String title;
    public final String content;
    public final List tags;
    public final String extra;
    public final int index;
    public final Context context;
    public final int noteKey;

    /**
     * Tags precedes content here and extra follows noteKey, while the forwarded call takes title,
     * content, tags, extra, index, context, noteKey and then the id.
     */
    public UpdateClozeNoteLambda(ClozeWebViewModel viewModel, String title, List tags, String content, int index, Context context, int noteKey, String extra) {
        this.viewModel = viewModel;
        this.title = title;
        this.content = content;
        this.tags = tags;
        this.extra = extra;
        this.index = index;
        this.context = context;
        this.noteKey = noteKey;
    }

    @Override
    public final Object invoke(Object arg0) {
        String id = (String) arg0;
        return ClozeWebViewModel$updateNote$1.launchUpdateCoroutine(viewModel, title, content, tags, extra, index, context, noteKey, id);
    }
}
