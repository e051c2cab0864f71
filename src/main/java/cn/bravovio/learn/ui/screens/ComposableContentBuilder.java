/*
 * Carries six captured values into a Function2 that re-runs one of two composables with a Composer
 * and an Integer argument. Kind 0 treats the values as save-dialog inputs. Any other kind treats
 * them as a Section row with its callback, audio view model and list. The fields are Object-typed
 * so both shapes share one class.
 */
package cn.bravovio.learn.ui.screens;

import androidx.compose.runtime.Composer;

import cn.bravovio.learn.model.Section;
import cn.bravovio.learn.viewmodel.ClozeWebViewModel;
import cn.bravovio.learn.viewmodel.GlobalAudioViewModel;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

/**
 * 通用 Lambda 类，实现 Function2 接口，用于 Composable 的重组回调。
 *
 * <p>根据 kind 分发到对应的 Kotlin lambda 逻辑：
 * <ul>
 *   <li>kind=0: SaveNoteDialog 重组</li>
 *   <li>其他: NotePlayListScreenV2 的 Section 条目重组</li>
 * </ul>
 */
public final class ComposableContentBuilder implements Function2 {
    public final int kind;
    /**
     * A String for kind 0, a Section otherwise.
     */
    public final Object section;
    public final boolean flag;
    /**
     * A ClozeWebViewModel.SaveResult for kind 0 and a Function1 otherwise. content and items
     * switch the same way, between Function4 and GlobalAudioViewModel and between Function0 and
     * List.
     */
    public final Object callback;
    public final Object content;
    public final Object items;
    public final int count;

    public ComposableContentBuilder(Object section, boolean flag, Object callback, Object content, Object items, int count, int kind) {
        this.kind = kind;
        this.section = section;
        this.flag = flag;
        this.callback = callback;
        this.content = content;
        this.items = items;
        this.count = count;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0: return ClozeEditorScreenKt.recomposeSaveNoteDialog((String) section, flag, (ClozeWebViewModel.SaveResult) callback, (Function4) content, (Function0) items, count, (Composer) obj, ((Integer) obj2).intValue());
            default: return NotePlayListScreenV2Kt.invokeSectionItem((Section) section, flag, (Function1) callback, (GlobalAudioViewModel) content, (List) items, count, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
