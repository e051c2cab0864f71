/*
 * Captures a Section, an index, the audio view model and a State so the note play screen's list
 * can add that section's items when handed a LazyListScope.
 */
package cn.bravovio.learn.ui.screens;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.State;

import cn.bravovio.learn.model.Section;
import cn.bravovio.learn.viewmodel.GlobalAudioViewModel;

import kotlin.jvm.functions.Function1;

/**
 * Lambda 类，实现 Function1 接口，用于在 NotePlayScreen 的 LazyListScope 中构建 Section 条目。
 */
public final class SectionItemBuilder implements Function1 {
    public final Section section;
    public final State state;
    public final GlobalAudioViewModel viewModel;
    public final int index;

    /**
     * The constructor order differs from the forwarding order in invoke, which passes state before
     * viewModel.
     */
    public SectionItemBuilder(Section section, GlobalAudioViewModel viewModel, int index, State state) {
        this.section = section;
        this.state = state;
        this.viewModel = viewModel;
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj) {
        return NotePlayScreenKt$NotePlayScreen$8.buildSectionItems(section, state, viewModel, index, (LazyListScope) obj);
    }
}
