/*
 * Holds the view model, note fields, index and context needed to save a cloze note, and waits for
 * one String. That String is cast and passed last to launchSaveCoroutine, after all the captured
 * values.
 */
package cn.bravovio.learn.viewmodel;

import android.content.Context;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SaveClozeNoteLambda implements Function1 {
    public final ClozeWebViewModel viewModel;
    public final String title;
    public final String content;
    public final List tags;
    public final String extra;
    public final int index;
    public final Context context;

    /**
     * The constructor order differs from the forwarding order: here tags comes before content and
     * extra comes last, so positional call sites must follow this signature.
     */
    public SaveClozeNoteLambda(ClozeWebViewModel viewModel, String title, List tags, String content, int index, Context context, String extra) {
        this.viewModel = viewModel;
        this.title = title;
        this.content = content;
        this.tags = tags;
        this.extra = extra;
        this.index = index;
        this.context = context;
    }

    @Override
    public final Object invoke(Object arg0) {
        return ClozeWebViewModel$saveNote$1.launchSaveCoroutine(viewModel, title, content, tags, extra, index, context, (String) arg0);
    }
}
