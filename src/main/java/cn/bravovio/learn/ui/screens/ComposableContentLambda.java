/*
 * Forwards a composable call for one captured item to one of three screen functions, chosen by the
 * type fixed at construction. The item and callback are stored under general types and narrowed
 * only inside invoke. Whoever builds the object must therefore pair each type with the right item
 * and callback classes.
 */
package cn.bravovio.learn.ui.screens;

import androidx.compose.runtime.Composer;

import cn.bravovio.learn.model.Note;
import cn.bravovio.learn.model.VipGoods;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableContentLambda implements Function2 {
    public final int type;
    public final Object note;
    public final Function callback;
    public final int tag;

    public ComposableContentLambda(Object note, Function callback, int tag, int type) {
        this.type = type;
        this.note = note;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        Composer $composer = (Composer) arg0;
        // Unboxing throws NullPointerException if the second argument is null, before any case is
        // chosen.
        int $changed = (Integer) arg1;
        switch (type) {
            case 0:
                return CategoryScreenKt.noteItemContent((Note) note, (Function0) callback, tag, $composer, $changed);
            case 1:
                return ProfileScreenKt.invokeNoteItem((Note) note, (Function1) callback, tag, $composer, $changed);
            default:
                return VipPayScreenKt.forwardVipGoodsCard((VipGoods) note, (Function0) callback, tag, $composer, $changed);
        }
    }
}
