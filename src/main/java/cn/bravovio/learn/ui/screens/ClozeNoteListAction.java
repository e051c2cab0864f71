/*
 * Captures a ClozeNoteListViewModel and a Context so a zero-argument callback can forward both to
 * one of three note-list reload methods chosen by kind.
 */
package cn.bravovio.learn.ui.screens;

import android.content.Context;

import cn.bravovio.learn.viewmodel.ClozeNoteListViewModel;

import kotlin.jvm.functions.Function0;

/**
 * 通用 Lambda 类，实现 Function0 接口，用于 ClozeNoteListScreen 的回调事件处理。
 *
 * <p>根据 kind 分发到对应的 Kotlin lambda 逻辑：
 * <ul>
 *   <li>kind=0: ClozeNoteListScreenKt$ClozeNoteListScreen$6$1.refresh</li>
 *   <li>kind=1: ClozeNoteListScreenKt$ClozeNoteListScreen$9.refreshNotes</li>
 *   <li>其他: ClozeNoteListScreenKt.reloadNoteList</li>
 * </ul>
 */
public final class ClozeNoteListAction implements Function0 {
    public final int kind;
    public final ClozeNoteListViewModel model;
    /**
     * Passed unchanged on every path and held by a strong reference for as long as this callback
     * is referenced.
     */
    public final Context context;

    public ClozeNoteListAction(ClozeNoteListViewModel model, Context context, int kind) {
        this.kind = kind;
        this.model = model;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 select nested handlers by exact value; any other value reaches
        // reloadNoteList.
        switch (kind) {
            case 0: return ClozeNoteListScreenKt$ClozeNoteListScreen$6$1.refresh(model, context);
            case 1: return ClozeNoteListScreenKt$ClozeNoteListScreen$9.refreshNotes(model, context);
            default: return ClozeNoteListScreenKt.reloadNoteList(model, context);
        }
    }
}
