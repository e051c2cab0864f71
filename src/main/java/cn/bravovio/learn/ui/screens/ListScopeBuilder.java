/*
 * Turns one of three list or grid population routines into a Function1 that receives the scope to
 * fill. Four captured values travel in Object fields whose types depend on kind. invoke casts each
 * one back before forwarding, so an instance built with a kind that does not match its values
 * throws ClassCastException on its first call.
 */
package cn.bravovio.learn.ui.screens;

import android.content.Context;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.lazy.grid.LazyGridScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.navigation.NavController;

import cn.bravovio.learn.viewmodel.ClozeNoteListViewModel;
import cn.bravovio.learn.viewmodel.HomeViewModel;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * 通用 Lambda 类，实现 Function1 接口，用于 LazyListScope 和 LazyGridScope 的 lambda 构建。
 *
 * <p>根据 kind 分发到对应的 Kotlin lambda 逻辑：
 * <ul>
 *   <li>kind=0: ClozeNoteListScreen 笔记列表构建</li>
 *   <li>kind=1: HomeScreen LazyColumn 构建</li>
 *   <li>其他: SectionEditScreen 播音员网格构建</li>
 * </ul>
 */
public final class ListScopeBuilder implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object context;

    /**
     * Fixes kind 2 for the announcer grid; unlike the general constructor, it takes the
     * MutableState first and stores a Function1 in context.
     */
    public ListScopeBuilder(MutableState second, List first, Function1 third, Function1 context) {
        this.kind = 2;
        this.first = first;
        this.second = second;
        this.third = third;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: return ClozeNoteListScreenKt$ClozeNoteListScreen$9.buildNoteList((State) first, (Function1) third, (ClozeNoteListViewModel) second, (Context) context, (LazyListScope) obj);
            case 1: return HomeScreenKt$HomeScreen$5.populateLazyColumn((HomeViewModel) first, (MutableState) third, (NavController) second, (Context) context, (LazyListScope) obj);
            default: return SectionEditScreenKt$AnnouncerDialog$2.populateAnnouncerGrid((List) first, (MutableState) second, (Function1) third, (Function1) context, (LazyGridScope) obj);
        }
    }

    /**
     * Used for kinds 0 and 1. For kind 0, first must hold a State and second a
     * ClozeNoteListViewModel; for kind 1, first must hold a HomeViewModel and second a
     * NavController.
     */
    public ListScopeBuilder(Object first, Object third, Object second, Context context, int kind) {
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.second = second;
        this.context = context;
    }
}
