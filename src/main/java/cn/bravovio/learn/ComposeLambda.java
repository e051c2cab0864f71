/*
 * Packs a receiver object, a flag and two indices into a two-argument Kotlin function that takes a
 * Composer and an int. Its invoke unboxes the int and passes everything to one of three static
 * composable helpers, chosen by kind.
 */
package cn.bravovio.learn;

import androidx.compose.runtime.Composer;
import androidx.navigation.NavHostController;

import cn.bravovio.learn.example.PaginationUsageExampleKt;
import cn.bravovio.learn.model.Section;

import kotlin.jvm.functions.Function2;

public final class ComposeLambda implements Function2 {
    public final int kind;
    /**
     * invoke casts this to NavHostController for kinds 0 and 1 and to Section for every other
     * kind. A kind that doesn't match arg therefore fails with ClassCastException when invoke
     * runs, not when the object is built.
     */
    public final Object arg;
    public final boolean flag;
    public final int firstIndex;
    public final int secondIndex;

    public ComposeLambda(Object arg, boolean flag, int firstIndex, int secondIndex, int kind) {
        this.kind = kind;
        this.arg = arg;
        this.flag = flag;
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                return MainActivityKt.rerunMainScreenAgain((NavHostController) this.arg, this.flag, this.firstIndex, this.secondIndex, composer, intValue);
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                return MainActivityKt.rerunMainScreen((NavHostController) this.arg, this.flag, this.firstIndex, this.secondIndex, composer2, intValue2);
            // Any kind other than 0 or 1, negative values included, reaches this branch.
            default:
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                return PaginationUsageExampleKt.invokeSectionCard((Section) this.arg, this.flag, this.firstIndex, this.secondIndex, composer3, intValue3);
        }
    }
}
