/*
 * Adapts three two-argument callbacks into one Function2. Two of them recompose a text item from a
 * stored String and number with the supplied Composer; the third forwards two integer arguments
 * together with a stored Function2.
 */
package cn.bravovio.learn.ui.screens;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * 实现 Function2 接口，用于 ClozeNoteListScreen 与 SectionEditScreen 的 lambda 构建。
 *
 * <p>kind 对应：
 * <ul>
 *   <li>0: ClozeNoteListScreenKt.recomposeTextContent</li>
 *   <li>1: ClozeNoteListScreenKt.recomposeTextTitle</li>
 *   <li>其他: SectionEditScreenKt$SectionEditScreen$7$3.navigateToPlay</li>
 * </ul>
 */
public final class ClozeNoteComposableBuilder implements Function2 {
    public final int kind;
    /**
     * A String for kinds 0 and 1, a Function2 for any other kind.
     */
    public final Object text;
    public final int number;

    public ClozeNoteComposableBuilder(Object text, int number, int kind) {
        this.kind = kind;
        this.text = text;
        this.number = number;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0: return ClozeNoteListScreenKt.recomposeTextContent((String) text, number, (Composer) obj, ((Integer) obj2).intValue());
            case 1: return ClozeNoteListScreenKt.recomposeTextTitle((String) text, number, (Composer) obj, ((Integer) obj2).intValue());
            // Here both invoke arguments are cast to Integer and unboxed, instead of the first
            // being treated as a Composer.
            default: return SectionEditScreenKt$SectionEditScreen$7$3.navigateToPlay((Function2) text, number, ((Integer) obj).intValue(), ((Integer) obj2).intValue());
        }
    }
}
