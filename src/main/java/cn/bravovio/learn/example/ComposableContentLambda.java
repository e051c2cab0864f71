/*
 * Holds a label, enabled flag and click callback and, when invoked as a two-argument Kotlin
 * function with a Composer and a boxed int, renders one of three item composables chosen by
 * caseId. All three targets receive the same stored values in the same order, so one class serves
 * each of them.
 */
package cn.bravovio.learn.example;

import androidx.compose.runtime.Composer;

import cn.bravovio.learn.ui.screens.AudioPlaylistScreenKt;
import cn.bravovio.learn.ui.screens.OrderPayScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Composable item content chosen by caseId.
public final class ComposableContentLambda implements Function2 {
    public final int caseId;
    public final int changed;
    public final boolean enabled;
    public final String label;
    public final Function0 onClick;

    public ComposableContentLambda(String label, boolean enabled, Function0 onClick, int changed, int caseId) {
        this.caseId = caseId;
        this.label = label;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseId) {
            case 0:
                // The second argument is unboxed with intValue, so a null there throws
                // NullPointerException; the stored changed value is passed ahead of the Composer.
                return PaginationUsageExampleKt.LoadMoreButton(this.label, this.enabled, this.onClick, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return AudioPlaylistScreenKt.CurrentPlayingItem(this.label, this.enabled, this.onClick, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return OrderPayScreenKt.PayModeItem(this.label, this.enabled, this.onClick, this.changed, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
